/*
 * Extends a stock chart point with two float index change rates, so one point carries the
 * inherited fields plus both rates named in its notes.
 */
package com.fenveto.common.entity;

public class IpCombIncomeChartInfo extends IpStockLineChartInfo {
    private float hsRate ;//沪深300涨跌幅
    private float syRate ;//上证综指涨跌幅

    public float getHsRate() {
        return hsRate;
    }

    public float getSyRate() {
        return syRate;
    }

    public void setHsRate(float hsRate) {
        this.hsRate = hsRate;
    }

    public void setSyRate(float syRate) {
        this.syRate = syRate;
    }
}
