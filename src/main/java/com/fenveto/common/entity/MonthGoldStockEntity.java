/*
 * Holds one record of a combination with its company, security and return figures as a plain
 * mutable bean. An instance is made through the implicit no-argument constructor, filled through
 * the setters and read back through the matching getters. No setter checks or changes its
 * argument, so whatever a caller or a reflective mapper writes is returned unchanged. Any field
 * never set keeps the Java default of null, 0 or 0.0f.
 */
package com.fenveto.common.entity;

public class MonthGoldStockEntity {
    private String combName;
    private long companyCode;
    private String companyName;
    private String functionUrl;
    private long id;
    private long innerCode;
    private String secuAbbr;
    /**
     * The three rate fields are single-precision floats, so they keep only about seven significant
     * digits; for example 0.1f is stored as 0.100000001490116..., so callers that format or
     * compare these values should allow for that rounding.
     */
    private float sinceThisMonthExcessRate;
    private float sinceThisMonthRate;
    private float sinceThisYearYieldRate;
    /**
     * The count is not checked against anything, so a negative or zero value is stored and
     * returned as given.
     */
    private int stocksCount;
    private String userName;

    public String getCombName() {
        return this.combName;
    }

    public long getCompanyCode() {
        return this.companyCode;
    }

    public String getCompanyName() {
        return this.companyName;
    }

    public String getFunctionUrl() {
        return this.functionUrl;
    }

    public long getId() {
        return this.id;
    }

    public long getInnerCode() {
        return this.innerCode;
    }

    public String getSecuAbbr() {
        return this.secuAbbr;
    }

    public float getSinceThisMonthExcessRate() {
        return this.sinceThisMonthExcessRate;
    }

    public float getSinceThisMonthRate() {
        return this.sinceThisMonthRate;
    }

    public float getSinceThisYearYieldRate() {
        return this.sinceThisYearYieldRate;
    }

    public int getStocksCount() {
        return this.stocksCount;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setCombName(String combName) {
        this.combName = combName;
    }

    public void setCompanyCode(long companyCode) {
        this.companyCode = companyCode;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setFunctionUrl(String functionUrl) {
        this.functionUrl = functionUrl;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setInnerCode(long innerCode) {
        this.innerCode = innerCode;
    }

    public void setSecuAbbr(String secuAbbr) {
        this.secuAbbr = secuAbbr;
    }

    public void setSinceThisMonthExcessRate(float sinceThisMonthExcessRate) {
        this.sinceThisMonthExcessRate = sinceThisMonthExcessRate;
    }

    public void setSinceThisMonthRate(float sinceThisMonthRate) {
        this.sinceThisMonthRate = sinceThisMonthRate;
    }

    public void setSinceThisYearYieldRate(float sinceThisYearYieldRate) {
        this.sinceThisYearYieldRate = sinceThisYearYieldRate;
    }

    public void setStocksCount(int stocksCount) {
        this.stocksCount = stocksCount;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
