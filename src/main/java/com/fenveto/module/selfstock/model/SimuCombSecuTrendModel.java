/*
 * Holds one dated point with a close price, a market value and a count, each set and read
 * directly. The date stays the String it was given, is never parsed here, and is null until set.
 */
package com.fenveto.module.selfstock.model;

public class SimuCombSecuTrendModel {

    private float closePrice;
    private String marketDate;
    private float marketValue;

    public float getClosePrice() {
        return closePrice;
    }

    public int getCount() {
        return count;
    }

    public String getMarketDate() {
        return marketDate;
    }

    public float getMarketValue() {
        return marketValue;
    }

    public void setClosePrice(float closePrice) {
        this.closePrice = closePrice;
    }

    /**
     * Declared after getCount, which Java allows because a field is visible in every method of its
     * class, wherever it appears.
     */
    private int count;
    public void setCount(int count) {
        this.count = count;
    }

    public void setMarketDate(String marketDate) {
        this.marketDate = marketDate;
    }

    public void setMarketValue(float marketValue) {
        this.marketValue = marketValue;
    }
}
