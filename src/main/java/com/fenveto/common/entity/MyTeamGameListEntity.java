/*
 * Describes one combination row with its id, name, industry, rank, a month excess rate, an isReach
 * value and a failure reason text, as a mutable bean with paired accessors.
 */
package com.fenveto.common.entity;

public class MyTeamGameListEntity {
    private long combId;
    private String combName;
    private String failReason;
    private String industryName;
    /**
     * isReach is an int, not a boolean, so it may hold any value; failReason is a separate string
     * and is neither cleared nor set when isReach changes.
     */
    private int isReach;
    private int rank;
    /**
     * This is a single-precision float that reads 0.0f until set.
     */
    private float sinceThisMonthExcessRate;

    public long getCombId() {
        return this.combId;
    }

    public String getCombName() {
        return this.combName;
    }

    public String getFailReason() {
        return this.failReason;
    }

    public String getIndustryName() {
        return this.industryName;
    }

    public int getIsReach() {
        return this.isReach;
    }

    public int getRank() {
        return this.rank;
    }

    public float getSinceThisMonthExcessRate() {
        return this.sinceThisMonthExcessRate;
    }

    public void setCombId(long combId) {
        this.combId = combId;
    }

    public void setCombName(String combName) {
        this.combName = combName;
    }

    public void setFailReason(String failReason) {
        this.failReason = failReason;
    }

    public void setIndustryName(String industryName) {
        this.industryName = industryName;
    }

    public void setIsReach(int isReach) {
        this.isReach = isReach;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setSinceThisMonthExcessRate(float sinceThisMonthExcessRate) {
        this.sinceThisMonthExcessRate = sinceThisMonthExcessRate;
    }
}
