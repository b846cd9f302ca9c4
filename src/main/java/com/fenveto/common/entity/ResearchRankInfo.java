/*
 * Carries one ranking entry: a portfolio's id, name and rank, the owning user's id, name and image
 * address, a company string and a float yield figure, all held as plain properties whose getters
 * and setters store and return values unchanged.
 */
package com.fenveto.common.entity;

public class ResearchRankInfo {

    /**
     * As a float it keeps about seven significant decimal digits, so a value such as 0.1 is stored
     * as the nearest float rather than exactly.
     */
    private float accumulatedYieldRate;
    /**
     * Both ids default to 0 until set, so an unset id reads the same as an id of 0.
     */
    private long combId;
    private String combName;
    /**
     * The rank is a String, not a number, so comparing two ranks as strings orders them by
     * character, e.g. "10" sorts before "9".
     */
    private String combRank;
    private String companyAbbr;
    private String headImageUrl;
    private long uid;
    private String userName;

    public float getAccumulatedYieldRate() {
        return accumulatedYieldRate;
    }

    public long getCombId() {
        return combId;
    }

    public String getCombName() {
        return combName;
    }

    public String getCombRank() {
        return combRank;
    }

    public String getCompanyAbbr() {
        return companyAbbr;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public long getUid() {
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

    public void setCombRank(String combRank) {
        this.combRank = combRank;
    }

    public void setCompanyAbbr(String companyAbbr) {
        this.companyAbbr = companyAbbr;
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
