/*
 * Carries the detail record of one comb (组合): its ids, owner and company fields, return,
 * volatility, drawdown and Sharpe figures, ranks, counts, status flags, time strings and a list of
 * labels. Values go in through the setters and come out through the getters unchanged. Nothing is
 * computed, validated or cross-checked here, so related fields such as the total and
 * since-this-year figures agree only if whoever fills the object sets them together. clone makes a
 * field-by-field copy through Object.clone, which duplicates the primitives and String references
 * but leaves the original and the copy pointing at the same labels list.
 */
package com.fenveto.common.entity;

import android.util.Log;

import java.io.Serializable;
import java.util.List;

/**
 * Cloneable is what lets the super.clone() call in clone copy the object instead of throwing
 * CloneNotSupportedException. Serializable lets instances be written with standard Java
 * serialization, which walks every non-transient field, labels included.
 */
public class GroupDetailNewInfo implements Serializable, Cloneable {

    /**
     * 64-bit id of the comb; it reads 0 until setCombId is called, since Java zero-initialises
     * fields.
     */
    private long combId;

    private String strategy;

    private String userName;

    /**
     * Rates in this class are float values stored as given; this code does not fix their scale as
     * a fraction or a percent.
     */
    private float excessYieldRate;

    /**
     * All time fields here (created, hide, settle, close, operation, updated) are plain strings:
     * this class does no parsing or format check, and an unset one is null.
     */
    private String createdTime;

    /**
     * The int flags in this class take any value their setter is given; no allowed range or
     * meaning is enforced, and an unset flag reads 0.
     */
    private int myCombFlag;

    private String combCapitalDesc;

    private int followFlag;

    private String pendantUrl;

    private int industryCode;

    private float totalAnnualizedYield;//绝对收益

    private float dayYieldRate;

    private int checkFlag;

    private String position;

    private int scoreFlag;

    private int stocksLabelFlag;

    private String hideTime;

    private String settleTime;

    private int shortSelling;

    /**
     * Count stored as given; nothing in this class derives it from other fields or from the labels
     * list.
     */
    private int industryTotle;

    private String scopeDesc;

    private int allTotle;

    private int hideFlag;

    private float totalSharp;

    private String combDesc;

    private int settleFlag;

    private float accumulatedYieldRate;

    private int accountType;

    private int rankInAll;

    private int readNum;

    private float zhsz;

    private String headUrl;

    private String closeTime;

    /**
     * User id as a 64-bit value, kept separate from combId; like every primitive field it defaults
     * to 0.
     */
    private long uid;

    private float dayExcessYieldRate;

    private int industryType;

    private int vuserFlag;

    private int thumbsFlag;

    private int authFlag;

    private int checkType;

    private int excellentFlag;

    /**
     * An int, unlike the String time fields, so it holds a number rather than formatted text.
     */
    private int unOrderTime;

    private String excessDesc;

    private int privilege;

    private String combName;

    /**
     * Label list for the comb. It is null when never set, and it is held by reference, so it is
     * shared with the caller who set it and with every clone.
     */
    private List<GroupLabelInfo> labels;

    private float totalAnnualizedStdev;//年化波动率

    private float totalMaxRetracement;//最大回撤

    private int enabled;

    private float sinceThisYearYieldRate;//组合今年绝对净值

    private int isScorePermission;

    private float sinceThisYearMaxRetracement;//组合今年最大回撤

    private int userFocusFlag;

    private String industryName;

    private int rankInIndustry;

    private int score;

    private int orderFlag;

    private float sinceThisYearSharp;//组合今年夏普比率

    private float yearExcessYieldRate;//相对收益

    private String operationTime;

    private String updatedTime;

    private int earnScore;

    private String companyAbbr;

    /**
     * Unlike the float rate fields, this one is kept as text, so any arithmetic on it needs
     * parsing first, and an unset value is null rather than 0.
     */
    private String turnoverRate;

    private float sinceThisYearAnnualizedStdev;//组合今年年化波动率

    private float sinceThisYearExcessYieldRate;//组合今年相对净值

    private int companyCode;

    /**
     * thumbsNum and thumbsFlag are set independently; changing one does not adjust the other.
     */
    private int thumbsNum;

    /**
     * The only double field. The rates and ratios above are float, which keeps about seven
     * significant digits, so an amount such as 12345678.9 would already lose its decimal as a
     * float and become 12345679.
     */
    private double combCapital;//组合资金

    /**
     * Returns a shallow copy through Object.clone. Changes to the copy's primitive and String
     * fields do not touch the original, while the labels list and its GroupLabelInfo elements stay
     * shared. Callers must cast the result and handle null.
     */
    @Override
    public Object clone() {

        // Declared outside the try so both the success branch and the failure branch assign it
        // before the single return.
        GroupDetailNewInfo detailNewInfo;

        try {

            // Object.clone allocates a new instance of the runtime class and copies each field
            // value; the cast holds because the copy has the same runtime class as this.
            detailNewInfo = (GroupDetailNewInfo) super.clone();

        } catch (CloneNotSupportedException e) {

            // A failure is logged under the tag SimulationCombDetail with the exception attached,
            // then swallowed rather than rethrown, which is why this override needs no throws
            // clause.
            Log.e("SimulationCombDetail", "克隆出错！" + e.getMessage(), e);
            // Null is the failure result, so a caller that dereferences the return without a check
            // would get a NullPointerException on this path.
            detailNewInfo = null;

        }

        return detailNewInfo;
    }

    /**
     * The getters hand back the stored value as is: an unset int or float reads 0, an unset String
     * or List reads null, and no default is substituted.
     */
    public int getAccountType() {
        return accountType;
    }

    public float getAccumulatedYieldRate() {
        return accumulatedYieldRate;
    }

    public int getAllTotle() {
        return allTotle;
    }

    public int getAuthFlag() {
        return authFlag;
    }

    public int getCheckFlag() {
        return checkFlag;
    }

    public int getCheckType() {
        return checkType;
    }

    public String getCloseTime() {
        return closeTime;
    }

    public double getCombCapital() {
        return combCapital;
    }

    public String getCombCapitalDesc() {
        return combCapitalDesc;
    }

    public String getCombDesc() {
        return combDesc;
    }

    public long getCombId() {
        return combId;
    }

    public String getCombName() {
        return combName;
    }

    public String getCompanyAbbr() {
        return companyAbbr;
    }

    public int getCompanyCode() {
        return companyCode;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public float getDayExcessYieldRate() {
        return dayExcessYieldRate;
    }

    public float getDayYieldRate() {
        return dayYieldRate;
    }

    public int getEarnScore() {
        return earnScore;
    }

    public int getEnabled() {
        return enabled;
    }

    public int getExcellentFlag() {
        return excellentFlag;
    }

    public String getExcessDesc() {
        return excessDesc;
    }

    public float getExcessYieldRate() {
        return excessYieldRate;
    }

    public int getFollowFlag() {
        return followFlag;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public int getHideFlag() {
        return hideFlag;
    }

    public String getHideTime() {
        return hideTime;
    }

    public int getIndustryCode() {
        return industryCode;
    }

    public String getIndustryName() {
        return industryName;
    }

    public int getIndustryTotle() {
        return industryTotle;
    }

    public int getIndustryType() {
        return industryType;
    }

    public int getIsScorePermission() {
        return isScorePermission;
    }

    /**
     * Returns the live list, not a copy; adding or removing labels through it changes this object
     * and any clone made from it.
     */
    public List<GroupLabelInfo> getLabels() {
        return labels;
    }

    public int getMyCombFlag() {
        return myCombFlag;
    }

    public String getOperationTime() {
        return operationTime;
    }

    public int getOrderFlag() {
        return orderFlag;
    }

    public String getPendantUrl() {
        return pendantUrl;
    }

    public String getPosition() {
        return position;
    }

    public int getPrivilege() {
        return privilege;
    }

    public int getRankInAll() {
        return rankInAll;
    }

    public int getRankInIndustry() {
        return rankInIndustry;
    }

    public int getReadNum() {
        return readNum;
    }

    public String getScopeDesc() {
        return scopeDesc;
    }

    public int getScore() {
        return score;
    }

    public int getScoreFlag() {
        return scoreFlag;
    }

    public int getSettleFlag() {
        return settleFlag;
    }

    public String getSettleTime() {
        return settleTime;
    }

    public int getShortSelling() {
        return shortSelling;
    }

    public float getSinceThisYearAnnualizedStdev() {
        return sinceThisYearAnnualizedStdev;
    }

    public float getSinceThisYearExcessYieldRate() {
        return sinceThisYearExcessYieldRate;
    }

    public float getSinceThisYearMaxRetracement() {
        return sinceThisYearMaxRetracement;
    }

    public float getSinceThisYearSharp() {
        return sinceThisYearSharp;
    }

    public float getSinceThisYearYieldRate() {
        return sinceThisYearYieldRate;
    }

    public int getStocksLabelFlag() {
        return stocksLabelFlag;
    }

    public String getStrategy() {
        return strategy;
    }

    public int getThumbsFlag() {
        return thumbsFlag;
    }

    public int getThumbsNum() {
        return thumbsNum;
    }

    public float getTotalAnnualizedStdev() {
        return totalAnnualizedStdev;
    }

    public float getTotalAnnualizedYield() {
        return totalAnnualizedYield;
    }

    public float getTotalMaxRetracement() {
        return totalMaxRetracement;
    }

    public float getTotalSharp() {
        return totalSharp;
    }

    public String getTurnoverRate() {
        return turnoverRate;
    }

    public long getUid() {
        return uid;
    }

    public int getUnOrderTime() {
        return unOrderTime;
    }

    public String getUpdatedTime() {
        return updatedTime;
    }

    public int getUserFocusFlag() {
        return userFocusFlag;
    }

    public String getUserName() {
        return userName;
    }

    public int getVuserFlag() {
        return vuserFlag;
    }

    public float getYearExcessYieldRate() {
        return yearExcessYieldRate;
    }

    public float getZhsz() {
        return zhsz;
    }

    /**
     * The setters assign their argument directly with no checks, so negative, zero, duplicate or
     * null values are all stored as given, and none of them updates any other field.
     */
    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public void setAccumulatedYieldRate(float accumulatedYieldRate) {
        this.accumulatedYieldRate = accumulatedYieldRate;
    }

    public void setAllTotle(int allTotle) {
        this.allTotle = allTotle;
    }

    public void setAuthFlag(int authFlag) {
        this.authFlag = authFlag;
    }

    public void setCheckFlag(int checkFlag) {
        this.checkFlag = checkFlag;
    }

    public void setCheckType(int checkType) {
        this.checkType = checkType;
    }

    public void setCloseTime(String closeTime) {
        this.closeTime = closeTime;
    }

    public void setCombCapital(double combCapital) {
        this.combCapital = combCapital;
    }

    public void setCombCapitalDesc(String combCapitalDesc) {
        this.combCapitalDesc = combCapitalDesc;
    }

    public void setCombDesc(String combDesc) {
        this.combDesc = combDesc;
    }

    public void setCombId(long combId) {
        this.combId = combId;
    }

    public void setCombName(String combName) {
        this.combName = combName;
    }

    public void setCompanyAbbr(String companyAbbr) {
        this.companyAbbr = companyAbbr;
    }

    public void setCompanyCode(int companyCode) {
        this.companyCode = companyCode;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public void setDayExcessYieldRate(float dayExcessYieldRate) {
        this.dayExcessYieldRate = dayExcessYieldRate;
    }

    public void setDayYieldRate(float dayYieldRate) {
        this.dayYieldRate = dayYieldRate;
    }

    public void setEarnScore(int earnScore) {
        this.earnScore = earnScore;
    }

    public void setEnabled(int enabled) {
        this.enabled = enabled;
    }

    public void setExcellentFlag(int excellentFlag) {
        this.excellentFlag = excellentFlag;
    }

    public void setExcessDesc(String excessDesc) {
        this.excessDesc = excessDesc;
    }

    public void setExcessYieldRate(float excessYieldRate) {
        this.excessYieldRate = excessYieldRate;
    }

    public void setFollowFlag(int followFlag) {
        this.followFlag = followFlag;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setHideFlag(int hideFlag) {
        this.hideFlag = hideFlag;
    }

    public void setHideTime(String hideTime) {
        this.hideTime = hideTime;
    }

    public void setIndustryCode(int industryCode) {
        this.industryCode = industryCode;
    }

    public void setIndustryName(String industryName) {
        this.industryName = industryName;
    }

    public void setIndustryTotle(int industryTotle) {
        this.industryTotle = industryTotle;
    }

    public void setIndustryType(int industryType) {
        this.industryType = industryType;
    }

    public void setIsScorePermission(int isScorePermission) {
        this.isScorePermission = isScorePermission;
    }

    /**
     * Stores the caller's list itself, so later edits the caller makes to that list show up here;
     * passing null clears the labels.
     */
    public void setLabels(List<GroupLabelInfo> labels) {
        this.labels = labels;
    }

    public void setMyCombFlag(int myCombFlag) {
        this.myCombFlag = myCombFlag;
    }

    public void setOperationTime(String operationTime) {
        this.operationTime = operationTime;
    }

    public void setOrderFlag(int orderFlag) {
        this.orderFlag = orderFlag;
    }

    public void setPendantUrl(String pendantUrl) {
        this.pendantUrl = pendantUrl;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setPrivilege(int privilege) {
        this.privilege = privilege;
    }

    public void setRankInAll(int rankInAll) {
        this.rankInAll = rankInAll;
    }

    public void setRankInIndustry(int rankInIndustry) {
        this.rankInIndustry = rankInIndustry;
    }

    public void setReadNum(int readNum) {
        this.readNum = readNum;
    }

    public void setScopeDesc(String scopeDesc) {
        this.scopeDesc = scopeDesc;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setScoreFlag(int scoreFlag) {
        this.scoreFlag = scoreFlag;
    }

    public void setSettleFlag(int settleFlag) {
        this.settleFlag = settleFlag;
    }

    public void setSettleTime(String settleTime) {
        this.settleTime = settleTime;
    }

    public void setShortSelling(int shortSelling) {
        this.shortSelling = shortSelling;
    }

    public void setSinceThisYearAnnualizedStdev(float sinceThisYearAnnualizedStdev) {
        this.sinceThisYearAnnualizedStdev = sinceThisYearAnnualizedStdev;
    }

    public void setSinceThisYearExcessYieldRate(float sinceThisYearExcessYieldRate) {
        this.sinceThisYearExcessYieldRate = sinceThisYearExcessYieldRate;
    }

    public void setSinceThisYearMaxRetracement(float sinceThisYearMaxRetracement) {
        this.sinceThisYearMaxRetracement = sinceThisYearMaxRetracement;
    }

    public void setSinceThisYearSharp(float sinceThisYearSharp) {
        this.sinceThisYearSharp = sinceThisYearSharp;
    }

    public void setSinceThisYearYieldRate(float sinceThisYearYieldRate) {
        this.sinceThisYearYieldRate = sinceThisYearYieldRate;
    }

    public void setStocksLabelFlag(int stocksLabelFlag) {
        this.stocksLabelFlag = stocksLabelFlag;
    }

    public void setStrategy(String strategy) {
        this.strategy = strategy;
    }

    public void setThumbsFlag(int thumbsFlag) {
        this.thumbsFlag = thumbsFlag;
    }

    public void setThumbsNum(int thumbsNum) {
        this.thumbsNum = thumbsNum;
    }

    public void setTotalAnnualizedStdev(float totalAnnualizedStdev) {
        this.totalAnnualizedStdev = totalAnnualizedStdev;
    }

    public void setTotalAnnualizedYield(float totalAnnualizedYield) {
        this.totalAnnualizedYield = totalAnnualizedYield;
    }

    public void setTotalMaxRetracement(float totalMaxRetracement) {
        this.totalMaxRetracement = totalMaxRetracement;
    }

    public void setTotalSharp(float totalSharp) {
        this.totalSharp = totalSharp;
    }

    public void setTurnoverRate(String turnoverRate) {
        this.turnoverRate = turnoverRate;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setUnOrderTime(int unOrderTime) {
        this.unOrderTime = unOrderTime;
    }

    public void setUpdatedTime(String updatedTime) {
        this.updatedTime = updatedTime;
    }

    public void setUserFocusFlag(int userFocusFlag) {
        this.userFocusFlag = userFocusFlag;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setVuserFlag(int vuserFlag) {
        this.vuserFlag = vuserFlag;
    }

    public void setYearExcessYieldRate(float yearExcessYieldRate) {
        this.yearExcessYieldRate = yearExcessYieldRate;
    }

    public void setZhsz(float zhsz) {
        this.zhsz = zhsz;
    }
}
