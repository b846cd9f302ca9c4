/*
 * Holds one user's display profile: a long id, a name, a head image URL and a company's full and
 * short names. Every field is set and read directly, with null strings and a 0 id until assigned.
 */
package com.fenveto.module.selfstock.model;

public class SelfStockIncomeUserInfo {
    private String companyAbbr;
    private String companyName;
    private String headImageUrl;
    /**
     * A long, so ids beyond the int range fit without overflow.
     */
    private long uid;
    private String userName;

    public String getCompanyAbbr() {
        return this.companyAbbr;
    }

    public String getCompanyName() {
        return this.companyName;
    }

    public String getHeadImageUrl() {
        return this.headImageUrl;
    }

    public long getUid() {
        return this.uid;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setCompanyAbbr(String companyAbbr) {
        this.companyAbbr = companyAbbr;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setHeadImageUrl(String headImageUrl) {
        this.headImageUrl = headImageUrl;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
