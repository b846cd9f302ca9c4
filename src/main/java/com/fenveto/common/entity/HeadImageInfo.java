/*
 * Mutable holder for head image and pendant details plus several int codes, with plain getters and
 * setters and no validation or derived values.
 */
package com.fenveto.common.entity;

public class HeadImageInfo {
    private String headUrl;

    /**
     * pendantId is a long, while achievementCode, pendantType, isAccess, isPerview and score are
     * ints; each defaults to 0 until set.
     */
    private long pendantId;

    private String pendantName;
    private int pendantType;

    private String pendantUrl;
    private int achievementCode;

    private int isAccess;

    private int isPerview;
    private int score;

    public int getAchievementCode() {
        return achievementCode;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public int getIsAccess() {
        return isAccess;
    }

    /**
     * Named getIsPerview, so JavaBeans tools see a property called isPerview. The return type is
     * int, so the is prefix is part of the name and this is not a boolean accessor.
     */
    public int getIsPerview() {
        return isPerview;
    }

    public long getPendantId() {
        return pendantId;
    }

    public String getPendantName() {
        return pendantName;
    }

    public int getPendantType() {
        return pendantType;
    }

    public String getPendantUrl() {
        return pendantUrl;
    }

    public int getScore() {
        return score;
    }

    public void setAchievementCode(int achievementCode) {
        this.achievementCode = achievementCode;
    }

    /**
     * Both URLs are plain Strings stored without checks, so null or malformed values pass through
     * unchanged.
     */
    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setIsAccess(int isAccess) {
        this.isAccess = isAccess;
    }

    public void setIsPerview(int isPerview) {
        this.isPerview = isPerview;
    }

    public void setPendantId(long pendantId) {
        this.pendantId = pendantId;
    }

    public void setPendantName(String pendantName) {
        this.pendantName = pendantName;
    }

    public void setPendantType(int pendantType) {
        this.pendantType = pendantType;
    }

    public void setPendantUrl(String pendantUrl) {
        this.pendantUrl = pendantUrl;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
