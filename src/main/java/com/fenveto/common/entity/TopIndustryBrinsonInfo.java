/*
 * Data point for one industry in a Brinson line chart: the industry code and name, its excess
 * rate, the total excess rate, and the bottom and top positions used to place it. All values are
 * doubles except the code and the name. Nothing here checks that dataPositionBottom is not above
 * dataPositionTop.
 */
package com.fenveto.common.entity;

/**
 * Top组Brinson 模型折线图使用的类
 */
public class TopIndustryBrinsonInfo {
    /**
     * 底部坐标点
     */
    private double dataPositionBottom;
    /**
     * 顶部坐标点
     */
    private double dataPositionTop;

    /**
     * 超额收益
     */
    private double excessRate;

    /**
     * 行业代码
     */
    private long industryCode;

    /**
     * 行业名称
     */
    private String industryName;

    /**
     * 总超额收益
     */
    private double totalExcessRate;

    public double getDataPositionBottom() {
        return dataPositionBottom;
    }

    public double getDataPositionTop() {
        return dataPositionTop;
    }

    /**
     * excessRate is this industry's own value and totalExcessRate is a separate figure; neither is
     * computed from the other here, so both must be supplied.
     */
    public double getExcessRate() {
        return excessRate;
    }

    public long getIndustryCode() {
        return industryCode;
    }

    public String getIndustryName() {
        return industryName;
    }

    public double getTotalExcessRate() {
        return totalExcessRate;
    }

    public void setDataPositionBottom(double dataPositionBottom) {
        this.dataPositionBottom = dataPositionBottom;
    }

    public void setDataPositionTop(double dataPositionTop) {
        this.dataPositionTop = dataPositionTop;
    }

    public void setExcessRate(double excessRate) {
        this.excessRate = excessRate;
    }

    public void setIndustryCode(long industryCode) {
        this.industryCode = industryCode;
    }

    public void setIndustryName(String industryName) {
        this.industryName = industryName;
    }

    public void setTotalExcessRate(double totalExcessRate) {
        this.totalExcessRate = totalExcessRate;
    }
}
