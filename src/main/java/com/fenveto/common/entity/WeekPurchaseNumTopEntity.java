/*
 * Holds one security's weekly purchase figures: identifiers (innerCode, secuCode, suffix,
 * secuAbbr), a description text, hold and total buy counts as longs, and a since-this-week rate as
 * a float. Each field has a plain getter and setter with no checks or derived values.
 */
package com.fenveto.common.entity;

public class WeekPurchaseNumTopEntity {
    private long holdCount;
    private int innerCode;
    private String recDesc;
    private String secuAbbr;
    // 股票代码
    private String secuCode;
    /**
     * The rate is stored as the float it is given, and it reads as 0 when never set; this class
     * does not fix whether it is a fraction or a percent.
     */
    private float sinceThisWeekRate;
    // 后缀
    private String suffix;
    private long totalBuyCount;

    public long getHoldCount() {
        return holdCount;
    }

    public int getInnerCode() {
        return innerCode;
    }

    public String getRecDesc() {
        return recDesc;
    }

    public String getSecuAbbr() {
        return secuAbbr;
    }

    public String getSecuCode() {
        return secuCode;
    }

    public float getSinceThisWeekRate() {
        return sinceThisWeekRate;
    }

    public String getSuffix() {
        return suffix;
    }

    public long getTotalBuyCount() {
        return totalBuyCount;
    }

    public void setHoldCount(long holdCount) {
        this.holdCount = holdCount;
    }

    public void setInnerCode(int innerCode) {
        this.innerCode = innerCode;
    }

    public void setRecDesc(String recDesc) {
        this.recDesc = recDesc;
    }

    public void setSecuAbbr(String secuAbbr) {
        this.secuAbbr = secuAbbr;
    }

    public void setSecuCode(String secuCode) {
        this.secuCode = secuCode;
    }

    public void setSinceThisWeekRate(float sinceThisWeekRate) {
        this.sinceThisWeekRate = sinceThisWeekRate;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public void setTotalBuyCount(long totalBuyCount) {
        this.totalBuyCount = totalBuyCount;
    }

}
