/*
 * Holds statistics for one industry: its code and name, the industry's daily return, and averaged
 * yield, position, turnover and excess rates over several periods. It also holds the stock-picking
 * code and level, the portfolio count, read and follow totals, and the leading portfolio user as a
 * nested object. The doc block shows the rates as quoted decimal strings while the fields are
 * floats, so whatever fills this object must turn the text into numbers. It has getters and
 * setters only, with no derived values or checks.
 */
package com.fenveto.common.entity;

public class HotIndustryEntity {


    /**
     * "industryCode":"371",   行业码
     * "industryDayYieldRate":"-0.017800",      日收益
     * "industryName":"交运设备",         行业名称
     * "avDayYieldRate":"-0.021700",     平均日收益
     * "avPositionRate":"0.353500",      平均仓位
     * "avMonthYieldRate":"0.098900",    平均月收益
     * "stockPickCode":"0",      选股能力码  1表示优秀  0表示没有  2表示一般
     * "avAccumulatedYieldRate":"0.187000",      累计收益
     * "avTurnoverRate":"0.006900",      组合的平均换手率
     * "avSinceThisYearYieldRate":"0.4348",      今年来收益
     * "stockPickLevel":"1",     选股能力级数  1  2  3
     * "combReadNum":14,     该行业下组合的总阅读量
     * "avExcessYieldRate":"-0.023400",      平均超额
     * "combFollowNum":2,        该行业的组合总关注数
     * "avSinceThisYearExcessRate":"0.5301",     今年来超额
     * "topCombUser":{        行业下领先个人
     * 			"userName",        用户名字
     * 			"combName":"哈哈哈",      组合名称
     * 			"combCode":603039730      组合编码
     *                },
     * "combCount":1         行业下有多少组合
     */

    private String industryName;
    /**
     * A float keeps about seven significant digits, so a text value such as -0.017800 comes back
     * as -0.0178.
     */
    private float industryDayYieldRate;
    /**
     * Per the doc block, levels run from 1 to 3; nothing here enforces that range.
     */
    private int stockPickLevel;
    private float avPositionRate;
    /**
     * Accumulated, year-to-date and monthly rates are separate fields; none is derived from
     * another here.
     */
    private float avAccumulatedYieldRate;
    private float avTurnoverRate;
    private float avSinceThisYearYieldRate;
    private float avMonthYieldRate;
    /**
     * Counts are ints and read 0 if never set.
     */
    private int combCount;
    private float avExcessYieldRate;
    private float avDayYieldRate;
    /**
     * Per the doc block, 1 means excellent, 2 ordinary and 0 none. Numeric order does not follow
     * quality order, so codes must not be compared as a ranking.
     */
    private int stockPickCode;
    private int combReadNum;
    private int combFollowNum;
    private float avSinceThisYearExcessRate;
    /**
     * Nested object for the leading user, holding name, portfolio name and code in the doc block.
     * It is null until set, so callers should check it before reading from it.
     */
    private TopCombUserEntity topCombUser;
    /**
     * Kept as an int although the doc block shows it quoted, as "371".
     */
    private int industryCode;

    public float getAvAccumulatedYieldRate() {
        return avAccumulatedYieldRate;
    }

    public float getAvDayYieldRate() {
        return avDayYieldRate;
    }

    public float getAvExcessYieldRate() {
        return avExcessYieldRate;
    }

    public float getAvMonthYieldRate() {
        return avMonthYieldRate;
    }

    public float getAvPositionRate() {
        return avPositionRate;
    }

    public float getAvSinceThisYearExcessRate() {
        return avSinceThisYearExcessRate;
    }

    public float getAvSinceThisYearYieldRate() {
        return avSinceThisYearYieldRate;
    }

    public float getAvTurnoverRate() {
        return avTurnoverRate;
    }

    public int getCombCount() {
        return combCount;
    }

    public int getCombFollowNum() {
        return combFollowNum;
    }

    public int getCombReadNum() {
        return combReadNum;
    }

    public int getIndustryCode() {
        return industryCode;
    }

    public float getIndustryDayYieldRate() {
        return industryDayYieldRate;
    }

    public String getIndustryName() {
        return industryName;
    }

    public int getStockPickCode() {
        return stockPickCode;
    }

    public int getStockPickLevel() {
        return stockPickLevel;
    }

    public TopCombUserEntity getTopCombUser() {
        return topCombUser;
    }

    public void setAvAccumulatedYieldRate(float avAccumulatedYieldRate) {
        this.avAccumulatedYieldRate = avAccumulatedYieldRate;
    }

    public void setAvDayYieldRate(float avDayYieldRate) {
        this.avDayYieldRate = avDayYieldRate;
    }

    public void setAvExcessYieldRate(float avExcessYieldRate) {
        this.avExcessYieldRate = avExcessYieldRate;
    }

    public void setAvMonthYieldRate(float avMonthYieldRate) {
        this.avMonthYieldRate = avMonthYieldRate;
    }

    public void setAvPositionRate(float avPositionRate) {
        this.avPositionRate = avPositionRate;
    }

    public void setAvSinceThisYearExcessRate(float avSinceThisYearExcessRate) {
        this.avSinceThisYearExcessRate = avSinceThisYearExcessRate;
    }

    public void setAvSinceThisYearYieldRate(float avSinceThisYearYieldRate) {
        this.avSinceThisYearYieldRate = avSinceThisYearYieldRate;
    }

    public void setAvTurnoverRate(float avTurnoverRate) {
        this.avTurnoverRate = avTurnoverRate;
    }

    public void setCombCount(int combCount) {
        this.combCount = combCount;
    }

    public void setCombFollowNum(int combFollowNum) {
        this.combFollowNum = combFollowNum;
    }

    public void setCombReadNum(int combReadNum) {
        this.combReadNum = combReadNum;
    }

    public void setIndustryCode(int industryCode) {
        this.industryCode = industryCode;
    }

    public void setIndustryDayYieldRate(float industryDayYieldRate) {
        this.industryDayYieldRate = industryDayYieldRate;
    }

    public void setIndustryName(String industryName) {
        this.industryName = industryName;
    }

    public void setStockPickCode(int stockPickCode) {
        this.stockPickCode = stockPickCode;
    }

    public void setStockPickLevel(int stockPickLevel) {
        this.stockPickLevel = stockPickLevel;
    }

    public void setTopCombUser(TopCombUserEntity topCombUser) {
        this.topCombUser = topCombUser;
    }
}
