/*
 * Holds three double yield rates, for the combination, its industry and the beyond figure. Each
 * defaults to 0.0 and is stored as set, and beyondYieldRate is not computed from the other two.
 */
package com.fenveto.common.entity;

public class CombYieldInfo {
    private double combYieldRate;
    private double industryYieldRate;
    private double beyondYieldRate;

    public double getBeyondYieldRate() {
        return beyondYieldRate;
    }

    public double getCombYieldRate() {
        return combYieldRate;
    }

    public double getIndustryYieldRate() {
        return industryYieldRate;
    }

    public void setBeyondYieldRate(double beyondYieldRate) {
        this.beyondYieldRate = beyondYieldRate;
    }

    public void setCombYieldRate(double combYieldRate) {
        this.combYieldRate = combYieldRate;
    }

    public void setIndustryYieldRate(double industryYieldRate) {
        this.industryYieldRate = industryYieldRate;
    }
}
