/*
 * Bean for one security's entry in a trade contribution list: an int innerCode, the security's
 * abbreviation and code strings, its trade count and a double trade yield rate.
 */
package com.fenveto.common.entity;

public class CombTradeContributionListInfo {
    /**
     * An int kept apart from the string secuCode; the class does not map one to the other.
     */
    private int innerCode;
    private int tradeCount;
    private double tradeYieldRate;
    private String secuAbbr;
    private String secuCode;

    public int getInnerCode() {
        return innerCode;
    }

    public String getSecuAbbr() {
        return secuAbbr;
    }

    public String getSecuCode() {
        return secuCode;
    }

    public int getTradeCount() {
        return tradeCount;
    }

    public double getTradeYieldRate() {
        return tradeYieldRate;
    }

    public void setInnerCode(int innerCode) {
        this.innerCode = innerCode;
    }

    public void setSecuAbbr(String secuAbbr) {
        this.secuAbbr = secuAbbr;
    }

    public void setSecuCode(String secuCode) {
        this.secuCode = secuCode;
    }

    public void setTradeCount(int tradeCount) {
        this.tradeCount = tradeCount;
    }

    public void setTradeYieldRate(double tradeYieldRate) {
        this.tradeYieldRate = tradeYieldRate;
    }
}
