/*
 * Pairs one market date string with two double return figures; the constructor sets all three at
 * once, and the setters allow later replacement.
 */
package com.fenveto.common.entity;

public class MonthIncomeEntity {
    private double accumulatedYieldRate;
    private double hs300YieldRate;
    private String marketDate;

    /**
     * This is the only constructor, so the type has no no-argument constructor, and the date is
     * stored as text without parsing.
     */
    public MonthIncomeEntity(String marketDate, double accumulatedYieldRate, double hs300YieldRate) {
        this.marketDate = marketDate;
        this.accumulatedYieldRate = accumulatedYieldRate;
        this.hs300YieldRate = hs300YieldRate;
    }

    public double getAccumulatedYieldRate() {
        return this.accumulatedYieldRate;
    }

    public double getHs300YieldRate() {
        return this.hs300YieldRate;
    }

    public String getMarketDate() {
        return this.marketDate;
    }

    public void setAccumulatedYieldRate(double accumulatedYieldRate) {
        this.accumulatedYieldRate = accumulatedYieldRate;
    }

    public void setHs300YieldRate(double hs300YieldRate) {
        this.hs300YieldRate = hs300YieldRate;
    }

    public void setMarketDate(String marketDate) {
        this.marketDate = marketDate;
    }
}
