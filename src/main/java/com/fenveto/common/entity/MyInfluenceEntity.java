/*
 * Combines several long-valued scores, rank and order positions, security identifiers, a suffix
 * and a URL with a nested MyInfluenceUserInfoEntity for the person they belong to. Callers build
 * it through setters and read it through getters. The nested user object is held by reference, so
 * after setUserInfo the getter returns that same instance, and changes made through it show here
 * too. A userInfo that was never set reads as null, so callers must check it before dereferencing.
 */
package com.fenveto.common.entity;

public class MyInfluenceEntity {
    /**
     * The five value fields are longs and hold whole numbers only; a fractional score has to be
     * rounded before it is set.
     */
    private long accuracyValue;
    private long influenceValue;
    private long informationValue;
    private int innerCode;
    /**
     * order and rank are independent ints; neither is derived from the other or from the scores.
     */
    private int order;
    private long profitValue;
    private int rank;
    private long researchValue;
    private String secuAbbr;
    private String secuCode;
    private String suffix;
    private String url;
    private MyInfluenceUserInfoEntity userInfo;

    public long getAccuracyValue() {
        return this.accuracyValue;
    }

    public long getInfluenceValue() {
        return this.influenceValue;
    }

    public long getInformationValue() {
        return this.informationValue;
    }

    public int getInnerCode() {
        return this.innerCode;
    }

    public int getOrder() {
        return this.order;
    }

    public long getProfitValue() {
        return this.profitValue;
    }

    public int getRank() {
        return this.rank;
    }

    public long getResearchValue() {
        return this.researchValue;
    }

    public String getSecuAbbr() {
        return this.secuAbbr;
    }

    public String getSecuCode() {
        return this.secuCode;
    }

    public String getSuffix() {
        return this.suffix;
    }

    public String getUrl() {
        return this.url;
    }

    public MyInfluenceUserInfoEntity getUserInfo() {
        return this.userInfo;
    }

    public void setAccuracyValue(long accuracyValue) {
        this.accuracyValue = accuracyValue;
    }

    public void setInfluenceValue(long influenceValue) {
        this.influenceValue = influenceValue;
    }

    public void setInformationValue(long informationValue) {
        this.informationValue = informationValue;
    }

    public void setInnerCode(int innerCode) {
        this.innerCode = innerCode;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setProfitValue(long profitValue) {
        this.profitValue = profitValue;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setResearchValue(long researchValue) {
        this.researchValue = researchValue;
    }

    public void setSecuAbbr(String secuAbbr) {
        this.secuAbbr = secuAbbr;
    }

    public void setSecuCode(String secuCode) {
        this.secuCode = secuCode;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUserInfo(MyInfluenceUserInfoEntity userInfo) {
        this.userInfo = userInfo;
    }
}
