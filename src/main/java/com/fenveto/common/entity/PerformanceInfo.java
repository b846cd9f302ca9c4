package com.fenveto.common.entity;

public class PerformanceInfo {
    private String timeScope; //时间-年的字符串
    /**
     * The yields are floats with about seven significant digits, so arithmetic on them can show
     * rounding.
     */
    private float combYield; //绩效描述-组合收益率
    private String functionUrl;
    private int totle; //绩效描述-同策略组合数量
    private int rank; //绩效描述-组合同策略排名
    private float industryYield; //行业数据-同策略组合年收益率
    private float avgYield; //行业数据-行业平均年收益率

    public float getAvgYield() {
        return avgYield;
    }

    public float getCombYield() {
        return combYield;
    }

    public String getFunctionUrl() {
        return functionUrl;
    }

    public float getIndustryYield() {
        return industryYield;
    }

    public int getRank() {
        return rank;
    }

    public String getTimeScope() {
        return timeScope;
    }

    public int getTotle() {
        return totle;
    }

    public void setAvgYield(float avgYield) {
        this.avgYield = avgYield;
    }

    public void setCombYield(float combYield) {
        this.combYield = combYield;
    }

    public void setFunctionUrl(String functionUrl) {
        this.functionUrl = functionUrl;
    }

    public void setIndustryYield(float industryYield) {
        this.industryYield = industryYield;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setTimeScope(String timeScope) {
        this.timeScope = timeScope;
    }

    public void setTotle(int totle) {
        this.totle = totle;
    }
}
