/*
 * Mutable holder for team competition base settings: an apply flag and five URL strings for the
 * head image, rule image, score ranking resource, team page and yield ranking resource. Each URL
 * is null until its setter runs, and none is checked for format here.
 */
package com.fenveto.common.entity;

/**
 * 实体类-功能：团队竞赛基础信息
 */
public class TeamGameBaseInfo {

    /**
     * 报名标识
     */
    private int applyFlag;

    /**
     * 头像url
     */
    private String headUrl;
    /**
     * 规则说明url
     */
    private String ruleImageUrl;
    /**
     * 中批竞赛积分排名展示Url
     */
    private String scoreResourceUrl;
    /**
     * 团队url
     */
    private String teamUrl;

    /**
     * 中批竞赛收益排名展示Url
     */
    private String yieldResourceUrl;

    /**
     * applyFlag is a plain int with no named constants in this class, so the meaning of each value
     * is set by the code that reads it.
     */
    public int getApplyFlag() {
        return applyFlag;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getRuleImageUrl() {
        return ruleImageUrl;
    }

    public String getScoreResourceUrl() {
        return scoreResourceUrl;
    }

    public String getTeamUrl() {
        return teamUrl;
    }

    public String getYieldResourceUrl() {
        return yieldResourceUrl;
    }

    public void setApplyFlag(int applyFlag) {
        this.applyFlag = applyFlag;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setRuleImageUrl(String ruleImageUrl) {
        this.ruleImageUrl = ruleImageUrl;
    }

    public void setScoreResourceUrl(String scoreResourceUrl) {
        this.scoreResourceUrl = scoreResourceUrl;
    }

    public void setTeamUrl(String teamUrl) {
        this.teamUrl = teamUrl;
    }

    public void setYieldResourceUrl(String yieldResourceUrl) {
        this.yieldResourceUrl = yieldResourceUrl;
    }
}
