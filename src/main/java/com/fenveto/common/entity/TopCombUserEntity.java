/*
 * Mutable profile entry for an analyst: uid, name, position, head image and pendant URLs, a V user
 * flag and a follow flag, each exposed through a plain getter and setter.
 */
package com.fenveto.common.entity;

/**
 * 活跃分析师人员信息
 */
public class TopCombUserEntity {

    /**
     * 关注用户的标识
     */
    private int followFlag;

    /**
     * 头像url
     */
    private String headImageUrl;

    /**
     * 头饰url
     */
    private String pendantUrl;

    /**
     * 职务
     */
    private String position;

    /**
     * 用户Uid
     */
    private long uid;

    /**
     * 用户名名称
     */
    private String userName;

    /**
     * V用户标识
     */
    private int vuserFlag;

    /**
     * followFlag is an int code, not a boolean; this class gives its values no meaning, and
     * setting it changes no other field.
     */
    public int getFollowFlag() {
        return followFlag;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public String getPendantUrl() {
        return pendantUrl;
    }

    public String getPosition() {
        return position;
    }

    /**
     * uid is a long here, matching TeamHomeAnalystEntity.userId but not the int uid of
     * TeamCompetitionScoreEntity.
     */
    public long getUid() {
        return uid;
    }

    public String getUserName() {
        return userName;
    }

    public int getVuserFlag() {
        return vuserFlag;
    }

    public void setFollowFlag(int followFlag) {
        this.followFlag = followFlag;
    }

    public void setHeadImageUrl(String headImageUrl) {
        this.headImageUrl = headImageUrl;
    }

    public void setPendantUrl(String pendantUrl) {
        this.pendantUrl = pendantUrl;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setVuserFlag(int vuserFlag) {
        this.vuserFlag = vuserFlag;
    }
}
