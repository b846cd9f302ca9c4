/*
 * Mutable entry for one analyst in a team's member list, carried inside TeamDetailInfo.userList.
 * It joins the analyst (userId, userName, head image, pendant, vuserFlag, follow state) with one
 * comb (combId, combName), its excess return and a comment string.
 */
package com.fenveto.common.entity;

/**
 * 分析团队的基础信息的分析师信息
 */
public class TeamHomeAnalystEntity {
    /**
     * combId
     */
    private long combId;

    /**
     * combName
     */
    private String combName;


    /**
     * 评论
     */
    private String comment;

    /**
     * 超额收益
     */
    private float excessReturn;

    /**
     * 作者头像
     */
    private String headImageUrl;

    /**
     * 是否关注作者
     */
    private int isFollow;

    /**
     * 挂件url
     */
    private String pendantUrl;

    /**
     * userId
     */
    private long userId;

    /**
     * 用户名
     */
    private String userName;

    /**
     * V用户标识
     */
    private int vuserFlag;


    public long getCombId() {
        return combId;
    }

    public String getCombName() {
        return combName;
    }

    public String getComment() {
        return comment;
    }

    /**
     * excessReturn is a float with no unit conversion in this class; it is stored exactly as set.
     */
    public float getExcessReturn() {
        return excessReturn;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    /**
     * isFollow is an int flag rather than a boolean, so reading it as followed or not depends on
     * the values the source sends, and the setter accepts any int.
     */
    public int getIsFollow() {
        return isFollow;
    }

    public String getPendantUrl() {
        return pendantUrl;
    }

    /**
     * userId is a long here, while TeamCompetitionScoreEntity keeps its uid as an int, so copying
     * between them needs a narrowing cast.
     */
    public long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public int getVuserFlag() {
        return vuserFlag;
    }

    public void setCombId(long combId) {
        this.combId = combId;
    }

    public void setCombName(String combName) {
        this.combName = combName;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setExcessReturn(float excessReturn) {
        this.excessReturn = excessReturn;
    }

    public void setHeadImageUrl(String headImageUrl) {
        this.headImageUrl = headImageUrl;
    }

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }

    public void setPendantUrl(String pendantUrl) {
        this.pendantUrl = pendantUrl;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setVuserFlag(int vuserFlag) {
        this.vuserFlag = vuserFlag;
    }
}
