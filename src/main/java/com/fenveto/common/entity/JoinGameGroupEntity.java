/*
 * Holds one combination's row in a ranked list: its id and name, an industry name, a
 * since-this-month excess rate, a rank and a selection flag. Each field is read and written
 * through a plain getter and setter, with no validation and no derived values.
 */
package com.fenveto.common.entity;

public class JoinGameGroupEntity {
    private long combId;
    private String combName;
    private String industryName;
    //自本月以来超额收益率
    private float sinceThisMonthExcessRate;
    /**
     * rank is a plain int with no range check and reads 0 until setRank is called.
     */
    private int rank;
    private boolean hasSelect;

    public long getCombId() {
        return combId;
    }

    public void setCombId(long combId) {
        this.combId = combId;
    }

    public String getCombName() {
        return combName;
    }

    public void setCombName(String combName) {
        this.combName = combName;
    }

    public String getIndustryName() {
        return industryName;
    }

    public void setIndustryName(String industryName) {
        this.industryName = industryName;
    }

    public float getSinceThisMonthExcessRate() {
        return sinceThisMonthExcessRate;
    }

    public void setSinceThisMonthExcessRate(float sinceThisMonthExcessRate) {
        this.sinceThisMonthExcessRate = sinceThisMonthExcessRate;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    /**
     * The boolean getter is named isHasSelect, so bean-style access sees a property called
     * hasSelect.
     */
    public boolean isHasSelect() {
        return hasSelect;
    }

    public void setHasSelect(boolean hasSelect) {
        this.hasSelect = hasSelect;
    }
}
