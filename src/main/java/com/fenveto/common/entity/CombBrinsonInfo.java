/*
 * Holds four double excess rates: industry, interactive, stock and total. Each value is stored
 * exactly as set, and nothing here computes the total from the other three.
 */
package com.fenveto.common.entity;

public class CombBrinsonInfo {
    /**
     * Each rate stays 0.0 until its setter runs.
     */
    private double industryExcessRate;
    private double interactiveExcessRate;
    private double stockExcessRate;
    private double totalExcessRate;

    public double getIndustryExcessRate() {
        return industryExcessRate;
    }

    public double getInteractiveExcessRate() {
        return interactiveExcessRate;
    }

    public double getStockExcessRate() {
        return stockExcessRate;
    }

    public double getTotalExcessRate() {
        return totalExcessRate;
    }

    public void setIndustryExcessRate(double industryExcessRate) {
        this.industryExcessRate = industryExcessRate;
    }

    public void setInteractiveExcessRate(double interactiveExcessRate) {
        this.interactiveExcessRate = interactiveExcessRate;
    }

    public void setStockExcessRate(double stockExcessRate) {
        this.stockExcessRate = stockExcessRate;
    }

    public void setTotalExcessRate(double totalExcessRate) {
        this.totalExcessRate = totalExcessRate;
    }
}
