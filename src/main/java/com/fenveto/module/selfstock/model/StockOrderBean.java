/*
 * Holds one set of order totals, with amounts as floats and counts as ints, together with three
 * lists of trend and quote entries, all exposed through plain getters and setters. The list
 * setters store the reference they receive, and the getters hand back that same list. So adding an
 * element through any holder changes what every other holder sees. A fresh instance has null lists
 * and zero numbers until filled.
 */
package com.fenveto.module.selfstock.model;

import java.util.List;

public class StockOrderBean {

    /**
     * Amounts are floats, so large totals lose their fraction: 12345678.9 is stored as 12345679.0,
     * because floats between 2^23 and 2^24 are spaced one unit apart.
     */
    private float bugAmount;
    private int bugCount;
    private int buySimuCount;
    private int clearance;
    private int newSimuCount;
    private float sellAmount;
    private int sellCount;
    private int sellSimuCount;
    private int totalSimuCount;
    /**
     * No import names these element types, so Java resolves them from this same package.
     */
    private List<OrderNetTrendsBean> orderNetTrends;
    private List<OrderTrendsBean> orderTrends;
    private List<QuotesBean> quotes;

    public float getBugAmount() {
        return bugAmount;
    }

    public int getBugCount() {
        return bugCount;
    }

    public int getBuySimuCount() {
        return buySimuCount;
    }

    public int getClearance() {
        return clearance;
    }

    public int getNewSimuCount() {
        return newSimuCount;
    }

    /**
     * Returns the stored list itself, or null if setOrderNetTrends was never called, so callers
     * that iterate it must handle null.
     */
    public List<OrderNetTrendsBean> getOrderNetTrends() {
        return orderNetTrends;
    }

    public List<OrderTrendsBean> getOrderTrends() {
        return orderTrends;
    }

    public List<QuotesBean> getQuotes() {
        return quotes;
    }

    public float getSellAmount() {
        return sellAmount;
    }

    public int getSellCount() {
        return sellCount;
    }

    public int getSellSimuCount() {
        return sellSimuCount;
    }

    public int getTotalSimuCount() {
        return totalSimuCount;
    }

    public void setBugAmount(float bugAmount) {
        this.bugAmount = bugAmount;
    }

    public void setBugCount(int bugCount) {
        this.bugCount = bugCount;
    }

    public void setBuySimuCount(int buySimuCount) {
        this.buySimuCount = buySimuCount;
    }

    public void setClearance(int clearance) {
        this.clearance = clearance;
    }

    public void setNewSimuCount(int newSimuCount) {
        this.newSimuCount = newSimuCount;
    }

    /**
     * Stores the caller's list without copying, so later changes the caller makes to it show
     * through getOrderNetTrends.
     */
    public void setOrderNetTrends(List<OrderNetTrendsBean> orderNetTrends) {
        this.orderNetTrends = orderNetTrends;
    }

    public void setOrderTrends(List<OrderTrendsBean> orderTrends) {
        this.orderTrends = orderTrends;
    }

    public void setQuotes(List<QuotesBean> quotes) {
        this.quotes = quotes;
    }

    public void setSellAmount(float sellAmount) {
        this.sellAmount = sellAmount;
    }

    public void setSellCount(int sellCount) {
        this.sellCount = sellCount;
    }

    public void setSellSimuCount(int sellSimuCount) {
        this.sellSimuCount = sellSimuCount;
    }

    /**
     * Counts are independent ints; nothing here keeps buySimuCount, sellSimuCount or newSimuCount
     * at or below totalSimuCount.
     */
    public void setTotalSimuCount(int totalSimuCount) {
        this.totalSimuCount = totalSimuCount;
    }

}
