/*
 * Holds one point of a stock heat line chart: a close value, a heat count and its market date,
 * kept as an unparsed String.
 */
package com.fenveto.common.entity;

/**
 * 股票热度折线图
 */
public class StockHotChartInfo {

    private float close;
    private int heat;
    private String marketDate;

    public float getClose() { return close; }

    public int getHeat() {
        return heat;
    }

    public String getMarketDate() {
        return marketDate;
    }

    public void setClose(float close) { this.close = close; }

    public void setHeat(int heat) {
        this.heat = heat;
    }

    public void setMarketDate(String marketDate) {
        this.marketDate = marketDate;
    }
}
