/*
 * Holds one chart point: a market date string with int close and component values, each stored
 * through plain setters.
 */
package com.fenveto.common.entity;

/**
 *用来绘制模拟组合数据图标的Java实体类
 */
public class CombPositionChartInfo {
    private String marketDate;
    /**
     * Held as an int, and both close and component read 0 until set.
     */
    private int close;
    private int component;

    public int getClose() {
        return close;
    }

    public int getComponent() {
        return component;
    }

    public String getMarketDate() {
        return marketDate;
    }

    public void setClose(int close) {
        this.close = close;
    }

    public void setComponent(int component) {
        this.component = component;
    }

    public void setMarketDate(String marketDate) {
        this.marketDate = marketDate;
    }
}
