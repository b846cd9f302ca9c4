/*
 * Holds one row of an analyst list: the uid, avatar, name, yield rate, influence value, pendant
 * image, verification and achievement levels, and a follow flag. Each method reads or writes one
 * field, with no conversion or checks.
 */
package com.fenveto.common.entity;

/**
 * 分析师列表信息
 */
public class HomeStarAnalystInfo {
    private long uid;
    private String headUrl;
    private String userName;
    /**
     * A float, so a rate keeps only about seven significant digits.
     */
    private float yieldRate;
    private int influenceValue;
    private String pendantUrl;
    /**
     * Int flags that are only stored; any integer is accepted and an unset field reads as 0.
     */
    private int vuserFlag;
    private int achievementLevel;
    /**
     * An int rather than a boolean, so values other than 0 and 1 pass through unchanged; an unset
     * row reads as 0.
     */
    private int isFocus;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public float getYieldRate() {
        return yieldRate;
    }

    public void setYieldRate(float yieldRate) {
        this.yieldRate = yieldRate;
    }

    public int getInfluenceValue() {
        return influenceValue;
    }

    public void setInfluenceValue(int influenceValue) {
        this.influenceValue = influenceValue;
    }

    public String getPendantUrl() {
        return pendantUrl;
    }

    public void setPendantUrl(String pendantUrl) {
        this.pendantUrl = pendantUrl;
    }

    public int getVuserFlag() {
        return vuserFlag;
    }

    public void setVuserFlag(int vuserFlag) {
        this.vuserFlag = vuserFlag;
    }

    public int getAchievementLevel() {
        return achievementLevel;
    }

    public void setAchievementLevel(int achievementLevel) {
        this.achievementLevel = achievementLevel;
    }

    public int getIsFocus() {
        return isFocus;
    }

    public void setIsFocus(int isFocus) {
        this.isFocus = isFocus;
    }
}
