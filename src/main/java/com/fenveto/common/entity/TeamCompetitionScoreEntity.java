/*
 * Mutable row for a team competition score ranking. It combines team data (teamId, teamName,
 * teamView), one member's data (uid, userName, headUrl, companyAbbr), that member's comb (combId,
 * combName) and ranking figures (rank, rankChange, score, accumulatedYieldRate). All fields are
 * primitives or strings with getter and setter pairs and no validation, so numeric fields read 0
 * and strings read null until set.
 */
package com.fenveto.common.entity;

public class TeamCompetitionScoreEntity {
    /**
     * 排名
     */
    private int rank;

    /**
     *  团队名称
     */
    private String teamName;

    /**
     * 分析师头像resourceUrl
     */
    private String headUrl;

    /**
     * 排名变化
     * <0:排名下降，=0:排名不变，>0：排名上升
     */
    private int rankChange;

    /**
     * 分析师用户ID
     */
    private int uid;

    /**
     *分析师名字
     */
    private String userName;

    /**
     * 组合ID
     */
    private long combId;

    /**
     * 组合名称
     */
    private String combName;

    /**
     * 分析师公司简称
     */
    private String companyAbbr;

    /**
     * 团队视图标识
     */
    private int teamView;

    /**
     * 累积收益率
     */
    private float accumulatedYieldRate;

    /**
     * 团队id
     */
    private long teamId;

    /**
     * 团队成员分数
     */
    private int score;

    /**
     * accumulatedYieldRate is a float, so it keeps about seven significant digits, and no
     * formatting for display is done here.
     */
    public float getAccumulatedYieldRate() {
        return accumulatedYieldRate;
    }

    public long getCombId() {
        return combId;
    }

    public String getCombName() {
        return combName;
    }

    public String getCompanyAbbr() {
        return companyAbbr;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public int getRank() {
        return rank;
    }

    public int getRankChange() {
        return rankChange;
    }

    public int getScore() {
        return score;
    }

    public long getTeamId() {
        return teamId;
    }

    public String getTeamName() {
        return teamName;
    }

    public int getTeamView() {
        return teamView;
    }

    /**
     * uid is an int while teamId and combId are longs, so a user id must fit in 32 bits to be
     * stored in this field.
     */
    public int getUid() {
        return uid;
    }

    public String getUserName() {
        return userName;
    }

    public void setAccumulatedYieldRate(float accumulatedYieldRate) {
        this.accumulatedYieldRate = accumulatedYieldRate;
    }

    public void setCombId(long combId) {
        this.combId = combId;
    }

    public void setCombName(String combName) {
        this.combName = combName;
    }

    public void setCompanyAbbr(String companyAbbr) {
        this.companyAbbr = companyAbbr;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setRankChange(int rankChange) {
        this.rankChange = rankChange;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setTeamId(long teamId) {
        this.teamId = teamId;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    /**
     * teamView is kept as an opaque int flag, and this class attaches no meaning to its values.
     */
    public void setTeamView(int teamView) {
        this.teamView = teamView;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
