/*
 * Holds one industry's contribution to a portfolio's return: the industry code and name, an
 * accumulated rate, an average position rate and an absolute benefit rate, through plain getters
 * and setters.
 */
package com.fenveto.common.entity;

/**
 * 行业收益贡献类
 */

public class IndustryContributionInfo {
    /**
     * The industry code is a String here, while other entities in this package hold it as an int
     * or long, so matching across them needs a conversion.
     */
    private String industryCode;
    private String industryName;
    private float accumulateRate;
    private float positionRateAvg;
    private float absSoulteBenefitRate;

    public float getAbsSoulteBenefitRate() {
        return absSoulteBenefitRate;
    }

    public float getAccumulateRate() {
        return accumulateRate;
    }

    public String getIndustryCode() {
        return industryCode;
    }

    public String getIndustryName() {
        return industryName;
    }

    public float getPositionRateAvg() {
        return positionRateAvg;
    }

    public void setAbsSoulteBenefitRate(float absSoulteBenefitRate) {
        this.absSoulteBenefitRate = absSoulteBenefitRate;
    }

    public void setAccumulateRate(float accumulateRate) {
        this.accumulateRate = accumulateRate;
    }

    public void setIndustryCode(String industryCode) {
        this.industryCode = industryCode;
    }

    public void setIndustryName(String industryName) {
        this.industryName = industryName;
    }

    public void setPositionRateAvg(float positionRateAvg) {
        this.positionRateAvg = positionRateAvg;
    }
}
