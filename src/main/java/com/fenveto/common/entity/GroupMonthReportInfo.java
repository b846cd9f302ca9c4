/*
 * Holds one comb's monthly report row: its id, creation time, name and industry, the month's
 * change and excess rates, and two markers for whether it ranks in the top two of its industry.
 * Values are set and read as given, with no calculation or check.
 */
package com.fenveto.common.entity;

/***
 * 月报具体数据
 */
public class GroupMonthReportInfo {
    /**
     * 组合 id
     */
    private long combId;
    /**
     * 创建时间
     */
    private String createTime;
    /**
     * 组合名称
     */
    private String combName;
    /**
     * 所在行业名称
     */
    private String industryName;
    /**
     * 是否同行业月涨幅前两位(1:是;2:否)
     */
    private int isTopYield;
    /**
     * 是否同行业月超额收益前两位(1:是;2:否)
     */
    private int isTopExcess;
    /**
     * 月涨跌幅
     */
    private float monthYieldRate;
    /**
     * 月超额收益
     */
    private float monthExcessRate;

    public long getCombId() {
        return combId;
    }

    public String getCombName() {
        return combName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getIndustryName() {
        return industryName;
    }

    /**
     * Uses the same 1/2 coding as isTopYield but is set separately, so a comb can be marked top in
     * excess but not in yield.
     */
    public int getIsTopExcess() {
        return isTopExcess;
    }

    /**
     * Uses 1 for yes and 2 for no, so the 0 held by an unset field matches neither; test for 1
     * rather than for anything other than 2.
     */
    public int getIsTopYield() {
        return isTopYield;
    }

    public float getMonthExcessRate() {
        return monthExcessRate;
    }

    public float getMonthYieldRate() {
        return monthYieldRate;
    }

    public void setCombId(long combId) {
        this.combId = combId;
    }

    public void setCombName(String combName) {
        this.combName = combName;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setIndustryName(String industryName) {
        this.industryName = industryName;
    }

    public void setIsTopExcess(int isTopExcess) {
        this.isTopExcess = isTopExcess;
    }

    public void setIsTopYield(int isTopYield) {
        this.isTopYield = isTopYield;
    }

    public void setMonthExcessRate(float monthExcessRate) {
        this.monthExcessRate = monthExcessRate;
    }

    public void setMonthYieldRate(float monthYieldRate) {
        this.monthYieldRate = monthYieldRate;
    }
}
