/*
 * Holds one dated sample of an income series: a cumulative yield rate and a position rate for a
 * market date, exposed through plain getters and setters with no checks.
 */
package com.fenveto.module.selfstock.model;

public class IncomeMoel {
    private float accumulatedYieldRate;
    /**
     * Kept as a string, not parsed; null until set.
     */
    private String marketDate;
    private float positionRate;

    public float getAccumulatedYieldRate() {
        return this.accumulatedYieldRate;
    }

    public String getMarketDate() {
        return this.marketDate;
    }

    public float getPositionRate() {
        return this.positionRate;
    }

    public void setAccumulatedYieldRate(float accumulatedYieldRate) {
        this.accumulatedYieldRate = accumulatedYieldRate;
    }

    public void setMarketDate(String marketDate) {
        this.marketDate = marketDate;
    }

    public void setPositionRate(float positionRate) {
        this.positionRate = positionRate;
    }
}
