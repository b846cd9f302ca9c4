/*
 * Mutable holder for a published entry's code and abbreviation, a direction code, an industry flag
 * and two float rates, with plain getters and setters and no validation.
 */
package com.fenveto.common.entity;

public class GuessPublishedInfo {
    private int direction;
    /**
     * upRate and downRate are separate floats that are both 0.0f until set. Nothing here ties them
     * to direction or checks how they relate to each other.
     */
    private float downRate;
    private int industryFlag;
    private String secuAbbr;
    private String secuCode;
    private float upRate;

    public int getDirection() {
        return direction;
    }

    public float getDownRate() {
        return downRate;
    }

    public int getIndustryFlag() {
        return industryFlag;
    }

    public String getSecuAbbr() {
        return secuAbbr;
    }

    public String getSecuCode() {
        return secuCode;
    }

    public float getUpRate() {
        return upRate;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public void setDownRate(float downRate) {
        this.downRate = downRate;
    }

    public void setIndustryFlag(int industryFlag) {
        this.industryFlag = industryFlag;
    }

    public void setSecuAbbr(String secuAbbr) {
        this.secuAbbr = secuAbbr;
    }

    public void setSecuCode(String secuCode) {
        this.secuCode = secuCode;
    }

    public void setUpRate(float upRate) {
        this.upRate = upRate;
    }
}
