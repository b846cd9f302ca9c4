/*
 * Carries one security's row for a group listing: an integer code, an abbreviation, a settle date
 * string, an integer position heat and a weekly rise as a float. The accessors only store and
 * return values, with no validation or derived fields.
 */
package com.fenveto.module.selfstock.model;

public class IndustryGroupModel {
    /**
     * Stays 0 when never set, like positionHeat; the strings stay null.
     */
    private int innerCode;
    private int positionHeat;
    private String secuAbbr;
    private String settleDate;
    private float weekAmountOfIncrease;

    public int getInnerCode() {
        return this.innerCode;
    }

    public int getPositionHeat() {
        return this.positionHeat;
    }

    public String getSecuAbbr() {
        return this.secuAbbr;
    }

    public String getSettleDate() {
        return this.settleDate;
    }

    public float getWeekAmountOfIncrease() {
        return this.weekAmountOfIncrease;
    }

    public void setInnerCode(int innerCode) {
        this.innerCode = innerCode;
    }

    public void setPositionHeat(int positionHeat) {
        this.positionHeat = positionHeat;
    }

    public void setSecuAbbr(String secuAbbr) {
        this.secuAbbr = secuAbbr;
    }

    public void setSettleDate(String settleDate) {
        this.settleDate = settleDate;
    }

    public void setWeekAmountOfIncrease(float weekAmountOfIncrease) {
        this.weekAmountOfIncrease = weekAmountOfIncrease;
    }
}
