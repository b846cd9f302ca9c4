/*
 * Plain mutable bean of six private fields, each read and written only through its paired getter
 * and setter with no checks or conversion; unset numbers read as 0 and unset strings as null.
 */
package com.fenveto.common.entity;

public class GroupMonthReportModalInfo {

    private long combId;
    private String combName;
    private int combNum;
    private int earnScore;
    /**
     * Kept as free text; nothing here parses or checks its format.
     */
    private String month;
    /**
     * Stored as float, so a caller holding a double must narrow it and loses precision beyond
     * about seven significant digits.
     */
    private float monthExcessRate;

    public long getCombId() {
        return combId;
    }
    public String getCombName() {
        return combName;
    }
    public int getCombNum() {
        return combNum;
    }
    public int getEarnScore() {
        return earnScore;
    }
    public String getMonth() {
        return month;
    }
    public float getMonthExcessRate() {
        return monthExcessRate;
    }
    public void setCombId(long combId) {
        this.combId = combId;
    }
    public void setCombName(String combName) {
        this.combName = combName;
    }
    public void setCombNum(int combNum) {
        this.combNum = combNum;
    }
    public void setEarnScore(int earnScore) {
        this.earnScore = earnScore;
    }
    public void setMonth(String month) {
        this.month = month;
    }
    public void setMonthExcessRate(float monthExcessRate) {
        this.monthExcessRate = monthExcessRate;
    }
}
