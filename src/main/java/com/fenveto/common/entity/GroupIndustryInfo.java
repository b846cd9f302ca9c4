/*
 * Holds per-industry summary figures for combs: the industry's codes and name, its index day
 * change, the number of combs, and a set of averages over them. Every value is set from outside;
 * nothing is averaged or counted here, and no getter depends on another field. It extends
 * BaseSimuCombInfo, so it also carries whatever that type declares.
 */
package com.fenveto.common.entity;

import java.io.Serializable;

public class GroupIndustryInfo extends BaseSimuCombInfo implements Serializable {
    /**
     * Fixed stream id that Java serialization compares when reading back. Changing it makes
     * earlier serialized instances unreadable, while leaving it unchanged lets compatible field
     * changes still load.
     */
    private static final long serialVersionUID = -2918131860167377217L;
    //行业指数日涨跌幅
    private float industryDayYieldRate;
    //行业号
    private int innerCode;
    //行业类别号
    private int industryCode;
    //行业名称
    private String industryName;
    /**
     * 组合个数
     */
    private int combCount;
    /**
     * 人均组合关注数
     */
    private int combFollowNum;
    /**
     * 人均组合阅读数
     */
    private int combReadNum;
    /**
     * 平均日涨跌幅
     */
    private float avDayYieldRate;
    /**
     * 平均月涨跌幅
     */
    private float avMonthYieldRate;
    /**
     * 平均累计收益率
     */
    private float avAccumulatedYieldRate;
    /**
     * 平均换手率
     */
    private float avTurnoverRate;
    /**
     * 平均超额收益
     */
    private float avExcessYieldRate;
    /**
     * 平均仓位
     */
    private float avPositionRate;
    /**
     * 平均绝对收益(今年以来)
     */
    private float avSinceThisYearYieldRate;
    /**
     * 平均超额收益(今年以来)
     */
    private float avSinceThisYearExcessRate;

    /**
     * Getters return the stored averages directly; an unset one reads 0, which cannot be told
     * apart from a real zero average.
     */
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

    /**
     * Count of combs stored as given. The averages are not recomputed or checked against it, so a
     * count of 0 with non-zero averages is stored without complaint.
     */
    public int getCombCount() {
        return combCount;
    }

    /**
     * This per-person figure and combReadNum are both ints, so each can hold only a whole number.
     */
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

    public int getInnerCode() {
        return innerCode;
    }

    /**
     * Setters store the value with no range check; a negative rate or count is kept as is.
     */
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

    public void setInnerCode(int innerCode) {
        this.innerCode = innerCode;
    }
}
