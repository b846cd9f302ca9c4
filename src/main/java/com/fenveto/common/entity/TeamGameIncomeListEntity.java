/*
 * Mutable row for an income ranking list in the team competition. It holds the comb's author
 * (company abbreviation, name, uid), the comb itself (combId, combName, combState), ranking data
 * (rank, rankChange, orderFlag, sinceThisMonthExcessRate), a qualification result (isReach with
 * failReason) and team links (teamId, teamUid, userDataFlag). Each field has a plain getter and
 * setter with no checks, and every int flag is an unnamed code that its reader interprets.
 */
package com.fenveto.common.entity;

/**
 * 中批收益排名列表项
 */
public class TeamGameIncomeListEntity {
    /**
     * 组合所属用户公司简称
     */
    private String combAuthorCompanyAbbr;
    /**
     * 组合所属用户的姓名
     */
    private String combAuthorName;

    /**
     * 组合所属用户的uID
     */
    private int combAuthorUid;

    /**
     * 组合id
     */
    private long combId;

    /**
     * 组合名称
     */
    private String combName;

    /**
     * 组合状态
     */
    private int combState;

    /**
     * 失败原因
     */
    private String failReason;

    /**
     * 是否达标
     */
    private int isReach;

    /**
     * 向上或者下降的箭头的标识
     */
    private int orderFlag;

    /**
     * 组合排名
     */
    private int rank;

    /**
     * 排名变化
     * <0:排名下降
     * =0:排名不变
     * >0：排名上升
     */
    private int rankChange;

    /**
     * 本月以来超额收益率
     */
    private float sinceThisMonthExcessRate;

    /**
     * 团队id
     */
    private int teamId;

    /**
     * 团队用户
     */
    private String teamUid;

    /**
     * 用户数据标识
     */
    private int userDataFlag;

    public String getCombAuthorCompanyAbbr() {
        return combAuthorCompanyAbbr;
    }

    public String getCombAuthorName() {
        return combAuthorName;
    }

    public int getCombAuthorUid() {
        return combAuthorUid;
    }

    public long getCombId() {
        return combId;
    }

    public String getCombName() {
        return combName;
    }

    public int getCombState() {
        return combState;
    }

    public String getFailReason() {
        return failReason;
    }

    /**
     * isReach and failReason are separate fields, and this class does not clear failReason when
     * isReach changes, so set both as a pair to keep them consistent.
     */
    public int getIsReach() {
        return isReach;
    }

    /**
     * orderFlag and rankChange are stored separately, so the arrow marker and the numeric rank
     * change can disagree unless both are set from the same source.
     */
    public int getOrderFlag() {
        return orderFlag;
    }

    public int getRank() {
        return rank;
    }

    public int getRankChange() {
        return rankChange;
    }

    /**
     * The excess rate is a raw float; no percent conversion or rounding is done in this class.
     */
    public float getSinceThisMonthExcessRate() {
        return sinceThisMonthExcessRate;
    }

    /**
     * teamId is an int while combId is a long and teamUid is a String, so the fields in this row
     * use three different types.
     */
    public int getTeamId() {
        return teamId;
    }

    public String getTeamUid() {
        return teamUid;
    }

    public int getUserDataFlag() {
        return userDataFlag;
    }

    public void setCombAuthorCompanyAbbr(String combAuthorCompanyAbbr) {
        this.combAuthorCompanyAbbr = combAuthorCompanyAbbr;
    }

    public void setCombAuthorName(String combAuthorName) {
        this.combAuthorName = combAuthorName;
    }

    public void setCombAuthorUid(int combAuthorUid) {
        this.combAuthorUid = combAuthorUid;
    }

    public void setCombId(long combId) {
        this.combId = combId;
    }

    public void setCombName(String combName) {
        this.combName = combName;
    }

    public void setCombState(int combState) {
        this.combState = combState;
    }

    public void setFailReason(String failReason) {
        this.failReason = failReason;
    }

    public void setIsReach(int isReach) {
        this.isReach = isReach;
    }

    public void setOrderFlag(int orderFlag) {
        this.orderFlag = orderFlag;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setRankChange(int rankChange) {
        this.rankChange = rankChange;
    }

    public void setSinceThisMonthExcessRate(float sinceThisMonthExcessRate) {
        this.sinceThisMonthExcessRate = sinceThisMonthExcessRate;
    }

    public void setTeamId(int teamId) {
        this.teamId = teamId;
    }

    public void setTeamUid(String teamUid) {
        this.teamUid = teamUid;
    }

    public void setUserDataFlag(int userDataFlag) {
        this.userDataFlag = userDataFlag;
    }
}
