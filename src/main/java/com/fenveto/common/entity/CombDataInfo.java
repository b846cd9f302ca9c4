/*
 * Bean carrying the detail of one simulated combination. It holds the combination's id and name,
 * its owner's id, user name, head URL and company abbreviation, the industry and investment view,
 * and the achievement data. It also holds read and like counts, risk and return figures as
 * doubles, a group of int flags, and a list of GroupLabelInfo labels. Every field is private with
 * a plain getter and setter, and nothing here derives one value from another. Yes/no style fields
 * such as isFollow and isExcellentComb are ints rather than booleans, so callers compare them
 * against numbers.
 */
package com.fenveto.common.entity;

import java.util.List;

/**
 *模拟组合详情实体类
 */
public class CombDataInfo {
    /**
     * 组合ID
     */
    private long combId;
    /**
     * 组合名称
     */
    private String combName;
    /**
     * 组合负责人ID
     */
    private long uid;
    /**
     * 精炼投资见解
     */
    private String dataDesc;
    /**
     * 行业名称
     */
    private String industryName;
    /**
     * An int code kept beside the level, description and URL; nothing in this class ties the four
     * together or checks them against each other.
     */
    private int achievementCode;
    /**
     * 超越等级
     */
    private int achievementLevel;
    /**
     * 组合负责人USERNAME
     */
    private String userName;
    /**
     * 组合负责人头像
     */
    private String headUrl;
    /**
     * 组合负责人公司简称
     */
    private String companyAbbr;
    /**
     * 超越等级URL
     */
    private String achievementUrl;
    /**
     * 阅读数量
     */
    private int readNum;
    /**
     * 点赞数量
     */
    private int heatNum;
    /**
     * 当前用户是否关注了此组合
     */
    private int isFollow;
    /**
     * 超越等级描述
     */
    private String achievementDesc;
    /**
     * 组合总超越基准收益率
     */
    private double excessRate;
    /**
     * 年化波动率
     */
    private double annualizedStdev;
    /**
     * 组合最大回撤率
     */
    private double maxRetracement;
    /**
     * 组合夏普比率
     */
    private double sharpRate;
    /**
     * 是否是金牌组合
     */
    private int isExcellentComb;
    /**
     * 是否认领标
     */
    private int myCombFlag;
    /**
     * 数据统计类型
     */
    private int userDataFlag;
    /**
     * 评分标志
     */
    private int scoreFlag;
    /**
     * 首次建仓标识
     */
    private int sqzt;
    /**
     * 客户标识
     */
    private int khbz;
    /**
     * 收益率
     */
    private double yieldRate;
    /**
     * 标签集合
     */
    private List<GroupLabelInfo> labelList;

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

    public double getAnnualizedStdev() {
        return annualizedStdev;
    }

    /**
     * A long, while CombCompetitionMonthRank holds its combination id as an int, so narrowing this
     * value to fit there would truncate ids beyond the int range.
     */
    public long getCombId() {
        return combId;
    }

    public String getCombName() {
        return combName;
    }

    public String getCompanyAbbr() {
        return companyAbbr;
    }

    public String getDataDesc() {
        return dataDesc;
    }

    /**
     * excessRate, annualizedStdev, maxRetracement, sharpRate and yieldRate are doubles returned
     * exactly as set; no percent or unit scaling happens here.
     */
    public double getExcessRate() {
        return excessRate;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public int getHeatNum() {
        return heatNum;
    }

    public String getIndustryName() {
        return industryName;
    }

    public int getIsExcellentComb() {
        return isExcellentComb;
    }

    /**
     * An int flag rather than a boolean; it reads 0 until setIsFollow runs.
     */
    public int getIsFollow() {
        return isFollow;
    }

    public int getKhbz() {
        return khbz;
    }

    /**
     * Returns the stored list itself, or null if setLabelList was never called, so changes made
     * through the returned list reach this object.
     */
    public List<GroupLabelInfo> getLabelList() {
        return labelList;
    }

    public double getMaxRetracement() {
        return maxRetracement;
    }

    public int getMyCombFlag() {
        return myCombFlag;
    }

    public int getReadNum() {
        return readNum;
    }

    public int getScoreFlag() {
        return scoreFlag;
    }

    public double getSharpRate() {
        return sharpRate;
    }

    /**
     * sqzt is a bare int with a default of 0; the class gives it no range.
     */
    public int getSqzt() {
        return sqzt;
    }

    public long getUid() {
        return uid;
    }

    public int getUserDataFlag() {
        return userDataFlag;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * Kept separate from excessRate; neither value is computed from the other here.
     */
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

    public void setAnnualizedStdev(double annualizedStdev) {
        this.annualizedStdev = annualizedStdev;
    }

    /**
     * Accepts any long, including zero or negative values.
     */
    public void setCombId(long combId) {
        this.combId = combId;
    }

    public void setCombName(String combName) {
        this.combName = combName;
    }

    public void setCompanyAbbr(String companyAbbr) {
        this.companyAbbr = companyAbbr;
    }

    public void setDataDesc(String dataDesc) {
        this.dataDesc = dataDesc;
    }

    public void setExcessRate(double excessRate) {
        this.excessRate = excessRate;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setHeatNum(int heatNum) {
        this.heatNum = heatNum;
    }

    public void setIndustryName(String industryName) {
        this.industryName = industryName;
    }

    public void setIsExcellentComb(int isExcellentComb) {
        this.isExcellentComb = isExcellentComb;
    }

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }

    public void setKhbz(int khbz) {
        this.khbz = khbz;
    }

    /**
     * Keeps the caller's list reference instead of copying it, so later changes to that list show
     * through getLabelList.
     */
    public void setLabelList(List<GroupLabelInfo> labelList) {
        this.labelList = labelList;
    }

    public void setMaxRetracement(double maxRetracement) {
        this.maxRetracement = maxRetracement;
    }

    public void setMyCombFlag(int myCombFlag) {
        this.myCombFlag = myCombFlag;
    }

    public void setReadNum(int readNum) {
        this.readNum = readNum;
    }

    public void setScoreFlag(int scoreFlag) {
        this.scoreFlag = scoreFlag;
    }

    public void setSharpRate(double sharpRate) {
        this.sharpRate = sharpRate;
    }

    public void setSqzt(int sqzt) {
        this.sqzt = sqzt;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setUserDataFlag(int userDataFlag) {
        this.userDataFlag = userDataFlag;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setYieldRate(double yieldRate) {
        this.yieldRate = yieldRate;
    }
}
