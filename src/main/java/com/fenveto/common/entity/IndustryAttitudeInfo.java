/*
 * Holds one industry attitude entry: an attitude code, a rate, the industry code and name, and a
 * selection flag, read and written through plain getters and setters.
 */
package com.fenveto.common.entity;

/**
 * 行业态度
 */

public class IndustryAttitudeInfo {

    /**
     * attitudeCode : 1
     * rate : 10
     * industryCode : 3711
     * isSelected : 0
     * industryName : 微安报吧化学
     */

    private int attitudeCode;
    /**
     * Stored as a double; the example value 10 shows it may arrive as a whole number.
     */
    private double rate;
    private long industryCode;
    /**
     * Selection is an int rather than a boolean, and the example shows 0, so callers compare it
     * against a number.
     */
    private int isSelected;
    private String industryName;

    public int getAttitudeCode() {
        return attitudeCode;
    }

    public long getIndustryCode() {
        return industryCode;
    }

    public String getIndustryName() {
        return industryName;
    }

    public int getIsSelected() {
        return isSelected;
    }

    public double getRate() {
        return rate;
    }

    public void setAttitudeCode(int attitudeCode) {
        this.attitudeCode = attitudeCode;
    }

    public void setIndustryCode(long industryCode) {
        this.industryCode = industryCode;
    }

    public void setIndustryName(String industryName) {
        this.industryName = industryName;
    }

    public void setIsSelected(int isSelected) {
        this.isSelected = isSelected;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }
}
