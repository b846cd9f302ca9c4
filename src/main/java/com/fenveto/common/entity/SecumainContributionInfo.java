/*
 * Holds one security's figures: an int inner code, code, short name and suffix strings, and four
 * float figures, with getters and setters that store and return values unchanged.
 */
package com.fenveto.common.entity;

public class SecumainContributionInfo {

    /**
     * The four float fields keep about seven significant digits, so a value such as 0.1 is stored
     * as the nearest float, not exactly.
     */
    private float accumulateValueDiff;
    private float accumulateValueRate;
    /**
     * innerCode is an int, while secuCode is a String that keeps leading zeros, e.g. "000001"
     * stays six characters where a number would become 1.
     */
    private int innerCode;
    private float intervalIncrease;
    private float positionRateAvg;
    private String secuAbbr;
    private String secuCode;
    /**
     * Held apart from secuCode; this class never joins the two, so any combined form has to be
     * built by the caller.
     */
    private String suffix;

    public float getAccumulateValueDiff() {
        return accumulateValueDiff;
    }

    public float getAccumulateValueRate() {
        return accumulateValueRate;
    }

    public int getInnerCode() {
        return innerCode;
    }

    public float getIntervalIncrease() {
        return intervalIncrease;
    }

    public float getPositionRateAvg() {
        return positionRateAvg;
    }

    public String getSecuAbbr() {
        return secuAbbr;
    }

    public String getSecuCode() {
        return secuCode;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setAccumulateValueDiff(float accumulateValueDiff) {
        this.accumulateValueDiff = accumulateValueDiff;
    }

    public void setAccumulateValueRate(float accumulateValueRate) {
        this.accumulateValueRate = accumulateValueRate;
    }

    public void setInnerCode(int innerCode) {
        this.innerCode = innerCode;
    }

    public void setIntervalIncrease(float intervalIncrease) {
        this.intervalIncrease = intervalIncrease;
    }

    public void setPositionRateAvg(float positionRateAvg) {
        this.positionRateAvg = positionRateAvg;
    }

    public void setSecuAbbr(String secuAbbr) {
        this.secuAbbr = secuAbbr;
    }

    public void setSecuCode(String secuCode) {
        this.secuCode = secuCode;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }
}
