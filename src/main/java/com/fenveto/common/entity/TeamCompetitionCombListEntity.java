/*
 * Mutable holder for one comb entry in the team competition: name, combId, state and industry
 * name. combId and state are boxed types, so they read as null until set and must be null-checked
 * before unboxing.
 */
package com.fenveto.common.entity;

/**
 * 团队竞赛组合相关数据的实体类
 */
public class TeamCompetitionCombListEntity {


    /**
     * 组合名称
     */
    private String combName;

    /**
     * 组合id
     */
    private  Long combId;
    /**
     * 状态
     */
    private  Integer state;
    /**
     * 行业名称
     */
    private  String industryName;

    public Long getCombId() {
        return combId;
    }

    public String getCombName() {
        return combName;
    }

    public Integer getState() {
        return state;
    }

    public String getIndustryName() {
        return industryName;
    }

    public void setCombId(Long combId) {
        this.combId = combId;
    }

    public void setCombName(String combName) {
        this.combName = combName;
    }

    public void setIndustryName(String industryName) {
        this.industryName = industryName;
    }

    public void setState(Integer state) {
        this.state = state;
    }
}
