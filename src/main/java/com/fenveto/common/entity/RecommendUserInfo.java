/*
 * Holds one recommended user's identity, company and display fields plus a focus flag, as a
 * mutable bean whose accessors only read and assign; it is not Serializable.
 */
package com.fenveto.common.entity;

public class RecommendUserInfo {
    private long uid;
    /**
     * companyCode is a long and companyAbbr is separate text; nothing here keeps the two
     * consistent.
     */
    private long companyCode;
    private String companyAbbr;
    private String secuName;
    private String userName;
    /**
     * vuserFlag is an int that defaults to 0, and its allowed values are not checked.
     */
    private int vuserFlag;
    private String headImageUrl;
    private String pendantUrl;
    /**
     * The explicit 0 equals the int default, so a new instance reports 0 until setFocusFlag runs.
     */
    private int focusFlag = 0;

    public String getCompanyAbbr() {
        return companyAbbr;
    }

    public long getCompanyCode() {
        return companyCode;
    }

    public int getFocusFlag() {
        return focusFlag;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public String getPendantUrl() {
        return pendantUrl;
    }

    public String getSecuName() {
        return secuName;
    }

    public long getUid() {
        return uid;
    }

    public String getUserName() {
        return userName;
    }

    public int getVuserFlag() {
        return vuserFlag;
    }

    public void setCompanyAbbr(String companyAbbr) {
        this.companyAbbr = companyAbbr;
    }

    public void setCompanyCode(long companyCode) {
        this.companyCode = companyCode;
    }

    public void setFocusFlag(int focusFlag) {
        this.focusFlag = focusFlag;
    }

    public void setHeadImageUrl(String headImageUrl) {
        this.headImageUrl = headImageUrl;
    }

    public void setPendantUrl(String pendantUrl) {
        this.pendantUrl = pendantUrl;
    }

    public void setSecuName(String secuName) {
        this.secuName = secuName;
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
