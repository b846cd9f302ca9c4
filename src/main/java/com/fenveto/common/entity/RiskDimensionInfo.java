/*
 * Holds one factor row: a factor name, an int direction and three float figures, each stored and
 * returned unchanged through getters and setters.
 */
package com.fenveto.common.entity;

public class RiskDimensionInfo {
    private float avgRate;
    /**
     * A plain int with no range check, so any value set is returned as is.
     */
    private int direction;
    private String factor;
    private float position;
    private float yieldRate;

    public float getAvgRate() {
        return avgRate;
    }

    public int getDirection() {
        return direction;
    }

    public String getFactor() {
        return factor;
    }

    public float getPosition() {
        return position;
    }

    public float getYieldRate() {
        return yieldRate;
    }

    public void setAvgRate(float avgRate) {
        this.avgRate = avgRate;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public void setFactor(String factor) {
        this.factor = factor;
    }

    public void setPosition(float position) {
        this.position = position;
    }

    public void setYieldRate(float yieldRate) {
        this.yieldRate = yieldRate;
    }
}
