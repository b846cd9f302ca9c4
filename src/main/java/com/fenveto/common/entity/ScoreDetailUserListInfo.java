/*
 * Holds one user entry in a list: user id, name, company, two image addresses, an expiry time
 * string and an int validity flag, with getters and setters that only store and return values.
 */
package com.fenveto.common.entity;

public class ScoreDetailUserListInfo {

    private String companyName;
    /**
     * Kept as a string, so this class does no date parsing, and comparing two values as strings
     * orders them by character.
     */
    private String expireTime;
    private String headUrl;
    private String pendantUrl;
    private long uid;
    private String userName;
    /**
     * An int flag with no range check; any value set is returned unchanged, and it reads 0 before
     * being set.
     */
    private int validFlag;

    public String getCompanyName() {
        return companyName;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getPendantUrl() {
        return pendantUrl;
    }

    public long getUid() {
        return uid;
    }

    public String getUserName() {
        return userName;
    }

    public int getValidFlag() {
        return validFlag;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setPendantUrl(String pendantUrl) {
        this.pendantUrl = pendantUrl;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setValidFlag(int validFlag) {
        this.validFlag = validFlag;
    }
}
