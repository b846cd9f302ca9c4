/*
 * Holds a market sentiment snapshot: counts of portfolios that rose, fell or stayed flat, a
 * trading-enthusiasm figure, in and out counts, a zero-net-trading count, and industry capital buy
 * and sell amounts. Each amount is kept twice, as a float and as a preformatted string, behind
 * plain accessors.
 */
package com.fenveto.common.entity;

public class MarketWindIndicatorBaseInfo {
    /**
     * portfolioFall : 4
     * portfolioFlat : 1
     * enthusiasmTransaction : 79.12
     * inNumber : 1
     * outNumber : 0
     * netTradingZeroNUmber : 0
     * industryCapitalSellStr : 1.08亿
     * industryCapitalBuyStr : --
     * industryCapitalBuy : 0.0
     */

    private int portfolioFall;
    private int portfolioFlat;
    /**
     * portfolioRise does not appear in the sample above but is handled like the other counts, and
     * all counts default to 0.
     */
    private int portfolioRise;
    /**
     * enthusiasmTransaction is a float, such as 79.12 in the sample, and no range is enforced
     * here.
     */
    private float enthusiasmTransaction;
    private int inNumber;
    private int outNumber;
    private int netTradingZeroNUmber;
    /**
     * Each float and its string twin are set separately and never checked against each other. In
     * the sample the buy float is 0.0 while its string is "--", and the sell string carries a
     * unit, as in 1.08亿. The string is therefore display text, and the float is the number to
     * compute with.
     */
    private float industryCapitalSell;
    private float industryCapitalBuy;
    private String industryCapitalSellStr;
    private String industryCapitalBuyStr;

    public int getPortfolioFall() {
        return portfolioFall;
    }

    public void setPortfolioFall(int portfolioFall) {
        this.portfolioFall = portfolioFall;
    }

    public int getPortfolioFlat() {
        return portfolioFlat;
    }

    public void setPortfolioFlat(int portfolioFlat) {
        this.portfolioFlat = portfolioFlat;
    }

    public int getPortfolioRise() {
        return portfolioRise;
    }

    public void setPortfolioRise(int portfolioRise) {
        this.portfolioRise = portfolioRise;
    }

    public float getEnthusiasmTransaction() {
        return enthusiasmTransaction;
    }

    public void setEnthusiasmTransaction(float enthusiasmTransaction) {
        this.enthusiasmTransaction = enthusiasmTransaction;
    }

    public int getInNumber() {
        return inNumber;
    }

    public void setInNumber(int inNumber) {
        this.inNumber = inNumber;
    }

    public int getOutNumber() {
        return outNumber;
    }

    public void setOutNumber(int outNumber) {
        this.outNumber = outNumber;
    }

    public int getNetTradingZeroNUmber() {
        return netTradingZeroNUmber;
    }

    public void setNetTradingZeroNUmber(int netTradingZeroNUmber) {
        this.netTradingZeroNUmber = netTradingZeroNUmber;
    }

    public float getIndustryCapitalSell() {
        return industryCapitalSell;
    }

    public void setIndustryCapitalSell(float industryCapitalSell) {
        this.industryCapitalSell = industryCapitalSell;
    }

    public float getIndustryCapitalBuy() {
        return industryCapitalBuy;
    }

    public void setIndustryCapitalBuy(float industryCapitalBuy) {
        this.industryCapitalBuy = industryCapitalBuy;
    }

    public String getIndustryCapitalSellStr() {
        return industryCapitalSellStr;
    }

    public void setIndustryCapitalSellStr(String industryCapitalSellStr) {
        this.industryCapitalSellStr = industryCapitalSellStr;
    }

    public String getIndustryCapitalBuyStr() {
        return industryCapitalBuyStr;
    }

    public void setIndustryCapitalBuyStr(String industryCapitalBuyStr) {
        this.industryCapitalBuyStr = industryCapitalBuyStr;
    }
}
