/*
 * Holds one row of a ranking for a combination and its user. It carries descriptive strings such
 * as names, URLs, company and industry, along with int codes, levels, rank and rank change. It
 * also holds double-valued rate and value figures, two long identifiers, and a list of
 * GroupLabelInfo labels. Every method is a getter or setter over a single field: nothing is
 * computed, validated or copied. Unset fields keep Java defaults, meaning null for strings and the
 * list, and 0 for numbers.
 */
package com.fenveto.common.entity;

import java.util.List;

/**
 * Describe:意见分仓
 */

public class AnalysisRankInfo {
    private String achievementDesc;//成就描述
    private String achievementUrl;//成就URL
    private String combName;//组合名称
    private String headUrl;//头像url
    /**
     * pendantUrl, secuAbbr, position, companyName, industryLetter and industryName have no
     * description in this class. They are stored and returned exactly as set, including null.
     */
    private String pendantUrl;
    private String secuAbbr;
    private String userName;//用户姓名
    private String position;
    private String companyName;
    private String industryLetter;
    private String industryName;

    /**
     * Codes and levels are plain ints. This class holds no table of valid codes, so any int a
     * setter receives is kept.
     */
    private int achievementCode;//成就类别码
    private int achievementLevel;//成就等级
    private int influenceValue;//影响力值
    private int rank;//排名
    /**
     * rankDelta is a signed int, so it can hold a rise or a fall. Which sign means moving up is
     * not decided here.
     */
    private int rankDelta;//排名变化
    /**
     * stockPickCode and stockPickLevel sit beside the achievement code and level but are
     * independent fields. Setting one pair does not touch the other.
     */
    private int stockPickCode;
    private int stockPickLevel;
    private String valueDesc;//研究价值描述
    /**
     * vuserFlag is an int, not a boolean, so callers compare it against values this class does not
     * define.
     */
    private int vuserFlag;//是否专家
    /**
     * combId and uid are longs, unlike the int codes above, so identifiers past the int range are
     * kept intact.
     */
    private long combId;
    private long uid;
    /**
     * Rates and values are doubles stored as given. Nothing here rounds them or scales
     * percentages, so a rate of 0.125 stays 0.125 until a caller formats it.
     */
    private double excessRate;//超额收益率
    private double excessValue;//超额收益值
    private double researchValue;//研究价值
    private double researchValueDelta;//研究价值变化值
    private double retracementValue;//回撤值
    private double secuValue;//个股收益值
    private double secuYieldRate;// 个股收益率
    private double yieldRate;//收益率

    /**
     * Null until setLabels is called. getLabels returns the same reference, so callers should
     * check for null and should expect changes made elsewhere to show up here.
     */
    private List<GroupLabelInfo> labels;
    /**
     * innerCode is an int code, and isFocus is an int flag whose values this class does not
     * define.
     */
    private int innerCode;
    private int isFocus;


    public int getAchievementCode() {
        return achievementCode;
    }

    public String getAchievementDesc() {
        return achievementDesc;
    }

    public int getAchievementLevel() {
        return achievementLevel;
    }

    public String getAchievementUrl() {
        return achievementUrl;
    }

    public long getCombId() {
        return combId;
    }

    public String getCombName() {
        return combName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public double getExcessRate() {
        return excessRate;
    }

    public double getExcessValue() {
        return excessValue;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getIndustryLetter() {
        return industryLetter;
    }

    public String getIndustryName() {
        return industryName;
    }

    public int getInfluenceValue() {
        return influenceValue;
    }

    public int getInnerCode() {
        return innerCode;
    }

    public int getIsFocus() {
        return isFocus;
    }

    public List<GroupLabelInfo> getLabels() {
        return labels;
    }

    public String getPendantUrl() {
        return pendantUrl;
    }

    public String getPosition() {
        return position;
    }

    public int getRank() {
        return rank;
    }

    public int getRankDelta() {
        return rankDelta;
    }

    public double getResearchValue() {
        return researchValue;
    }

    public double getResearchValueDelta() {
        return researchValueDelta;
    }

    public double getRetracementValue() {
        return retracementValue;
    }

    public String getSecuAbbr() {
        return secuAbbr;
    }

    public double getSecuValue() {
        return secuValue;
    }

    public double getSecuYieldRate() {
        return secuYieldRate;
    }

    public int getStockPickCode() {
        return stockPickCode;
    }

    public int getStockPickLevel() {
        return stockPickLevel;
    }

    public long getUid() {
        return uid;
    }

    public String getUserName() {
        return userName;
    }

    public String getValueDesc() {
        return valueDesc;
    }

    public int getVuserFlag() {
        return vuserFlag;
    }

    public double getYieldRate() {
        return yieldRate;
    }

    public void setAchievementCode(int achievementCode) {
        this.achievementCode = achievementCode;
    }

    public void setAchievementDesc(String achievementDesc) {
        this.achievementDesc = achievementDesc;
    }

    public void setAchievementLevel(int achievementLevel) {
        this.achievementLevel = achievementLevel;
    }

    public void setAchievementUrl(String achievementUrl) {
        this.achievementUrl = achievementUrl;
    }

    public void setCombId(long combId) {
        this.combId = combId;
    }

    public void setCombName(String combName) {
        this.combName = combName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setExcessRate(double excessRate) {
        this.excessRate = excessRate;
    }

    public void setExcessValue(double excessValue) {
        this.excessValue = excessValue;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setIndustryLetter(String industryLetter) {
        this.industryLetter = industryLetter;
    }

    public void setIndustryName(String industryName) {
        this.industryName = industryName;
    }

    public void setInfluenceValue(int influenceValue) {
        this.influenceValue = influenceValue;
    }

    public void setInnerCode(int innerCode) {
        this.innerCode = innerCode;
    }

    public void setIsFocus(int isFocus) {
        this.isFocus = isFocus;
    }

    /**
     * Keeps the caller's list rather than a copy.
     */
    public void setLabels(List<GroupLabelInfo> labels) {
        this.labels = labels;
    }

    public void setPendantUrl(String pendantUrl) {
        this.pendantUrl = pendantUrl;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    /**
     * Accepts negative values as well as positive, with no bound.
     */
    public void setRankDelta(int rankDelta) {
        this.rankDelta = rankDelta;
    }

    public void setResearchValue(double researchValue) {
        this.researchValue = researchValue;
    }

    public void setResearchValueDelta(double researchValueDelta) {
        this.researchValueDelta = researchValueDelta;
    }

    public void setRetracementValue(double retracementValue) {
        this.retracementValue = retracementValue;
    }

    public void setSecuAbbr(String secuAbbr) {
        this.secuAbbr = secuAbbr;
    }

    public void setSecuValue(double secuValue) {
        this.secuValue = secuValue;
    }

    public void setSecuYieldRate(double secuYieldRate) {
        this.secuYieldRate = secuYieldRate;
    }

    public void setStockPickCode(int stockPickCode) {
        this.stockPickCode = stockPickCode;
    }

    public void setStockPickLevel(int stockPickLevel) {
        this.stockPickLevel = stockPickLevel;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setValueDesc(String valueDesc) {
        this.valueDesc = valueDesc;
    }

    public void setVuserFlag(int vuserFlag) {
        this.vuserFlag = vuserFlag;
    }

    public void setYieldRate(double yieldRate) {
        this.yieldRate = yieldRate;
    }
}
