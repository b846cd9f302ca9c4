/*
 * Holds one dated point of a comparison between two series, "original" and "safe". Each point has
 * a float position and a float accumulated yield rate. All values are stored as given.
 */
package com.fenveto.module.simulationcomb.data;

public class SimulationCombRetestModel {

    /**
     * Kept as a raw String. Any ordering or parsing of dates is left to the code that reads it.
     */
    private String marketDate;
    /**
     * The position and rate fields form two pairs, safe and original. A chart or table compares
     * them at the same marketDate.
     */
    private float safePosition;
    private float originalPosition;
    private float originalAccumulatedYieldRate;
    private float safeAccumulatedYieldRate;

    public String getMarketDate() {
        return marketDate;
    }

    public float getOriginalAccumulatedYieldRate() {
        return originalAccumulatedYieldRate;
    }

    public float getOriginalPosition() {
        return originalPosition;
    }

    public float getSafeAccumulatedYieldRate() {
        return safeAccumulatedYieldRate;
    }

    public float getSafePosition() {
        return safePosition;
    }

    public void setMarketDate(String marketDate) {
        this.marketDate = marketDate;
    }

    public void setOriginalAccumulatedYieldRate(float originalAccumulatedYieldRate) {
        this.originalAccumulatedYieldRate = originalAccumulatedYieldRate;
    }

    public void setOriginalPosition(float originalPosition) {
        this.originalPosition = originalPosition;
    }

    public void setSafeAccumulatedYieldRate(float safeAccumulatedYieldRate) {
        this.safeAccumulatedYieldRate = safeAccumulatedYieldRate;
    }

    public void setSafePosition(float safePosition) {
        this.safePosition = safePosition;
    }
}
