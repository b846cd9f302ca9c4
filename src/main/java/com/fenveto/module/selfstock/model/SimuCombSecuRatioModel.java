/*
 * Holds eight float ratios in a-and-c pairs under four prefixes (gma/gmc, qta/qtc, sma/smc,
 * yjsa/yjsc). Each ratio is read and written through its own getter and setter, with no check and
 * no link between fields; each starts at 0.0 until set.
 */
package com.fenveto.module.selfstock.model;

public class SimuCombSecuRatioModel {

    /**
     * A float keeps about seven significant digits, so 0.1 is stored as the nearest float,
     * 0.100000001…, and a sum of several ratios may miss a round total by a small amount.
     */
    private float gmaRatio;
    private float gmcRatio;

    private float qtaRatio;
    private float qtcRatio;

    private float smaRatio;
    private float smcRatio;

    private float yjsaRatio;
    private float yjscRatio;


    public float getGmaRatio() {
        return gmaRatio;
    }

    public float getGmcRatio() {
        return gmcRatio;
    }

    public float getQtaRatio() {
        return qtaRatio;
    }

    public float getQtcRatio() {
        return qtcRatio;
    }

    public float getSmaRatio() {
        return smaRatio;
    }

    public float getSmcRatio() {
        return smcRatio;
    }

    public float getYjsaRatio() {
        return yjsaRatio;
    }

    public float getYjscRatio() {
        return yjscRatio;
    }

    /**
     * Setters accept any float, including negatives, NaN and infinity; nothing here bounds a ratio
     * to a range.
     */
    public void setGmaRatio(float gmaRatio) {
        this.gmaRatio = gmaRatio;
    }

    public void setGmcRatio(float gmcRatio) {
        this.gmcRatio = gmcRatio;
    }

    public void setQtaRatio(float qtaRatio) {
        this.qtaRatio = qtaRatio;
    }

    public void setQtcRatio(float qtcRatio) {
        this.qtcRatio = qtcRatio;
    }

    public void setSmaRatio(float smaRatio) {
        this.smaRatio = smaRatio;
    }

    public void setSmcRatio(float smcRatio) {
        this.smcRatio = smcRatio;
    }

    public void setYjsaRatio(float yjsaRatio) {
        this.yjsaRatio = yjsaRatio;
    }

    public void setYjscRatio(float yjscRatio) {
        this.yjscRatio = yjscRatio;
    }
}
