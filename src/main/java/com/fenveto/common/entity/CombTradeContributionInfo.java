/*
 * Bean for a combination's trade contribution summary: two int trade counts and four double yield
 * rates (all-trade, excess, actual and simulation). The class stores each value as given and
 * derives none of them from the others.
 */
package com.fenveto.common.entity;

public class CombTradeContributionInfo {
    /**
     * tradeAllCount and tradeSecumainCount are separate ints that both default to 0; nothing here
     * ties one count to the other.
     */
    private int tradeAllCount;
    private double tradeAllYieldRate;
    private int tradeSecumainCount;
    private double excessYieldRate;
    private double actualYieldRate;
    private double simulationYieldRate;

    public double getActualYieldRate() {
        return actualYieldRate;
    }

    public double getExcessYieldRate() {
        return excessYieldRate;
    }

    public double getSimulationYieldRate() {
        return simulationYieldRate;
    }

    public int getTradeAllCount() {
        return tradeAllCount;
    }

    public double getTradeAllYieldRate() {
        return tradeAllYieldRate;
    }

    public int getTradeSecumainCount() {
        return tradeSecumainCount;
    }

    public void setActualYieldRate(double actualYieldRate) {
        this.actualYieldRate = actualYieldRate;
    }

    public void setExcessYieldRate(double excessYieldRate) {
        this.excessYieldRate = excessYieldRate;
    }

    public void setSimulationYieldRate(double simulationYieldRate) {
        this.simulationYieldRate = simulationYieldRate;
    }

    public void setTradeAllCount(int tradeAllCount) {
        this.tradeAllCount = tradeAllCount;
    }

    public void setTradeAllYieldRate(double tradeAllYieldRate) {
        this.tradeAllYieldRate = tradeAllYieldRate;
    }

    public void setTradeSecumainCount(int tradeSecumainCount) {
        this.tradeSecumainCount = tradeSecumainCount;
    }
}
