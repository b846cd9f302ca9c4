/*
 * Plain bean describing one combination: user id, author, achievement icon data, industry, index
 * names, labels, yield rate and its description, and several int flags for auth, favourite, score,
 * subscription and membership. Every field is private with a getter and setter that store and
 * return values as given, with no checks. It implements no serialization interface.
 */
package com.fenveto.common.entity;

import java.util.List;

/**
 * No equals or hashCode override, so two instances with the same combId are distinct as list or
 * set keys.
 */
public class UpTopTwoGroupInfo {
    /**
     * 成就代码
     **/
    private int achievementCode;
    /**
     * 成就图标描述信息
     **/
    private String achievementDesc;
    /**
     * 成就图标级别
     **/
    private int achievementLevel;
    /**
     * 成就图标
     **/
    private String achievementUrl;
    /**
     * 认证标记
     **/
    private int authFlag;
    /**
     * 作者
     **/
    private String author;
    /**
     * 组合ID
     **/
    private long combId;
    /**
     * 组合名称
     **/
    private String combName;
    private String companyAbbr;
    /**
     * 关注标记
     **/
    private int favFlag;
    /**
     * 头像URL
     **/
    private String headUrl;
    /**
     * 指数名称列表
     **/
    private List<String> indexNames;
    /**
     * 行业代码
     **/
    private int industryCode;
    /**
     * 行业名称
     **/
    private String industryName;
    /**
     * 是否是卓越小组
     **/
    private int isExcellentComb;
    /**
     * 是否加入自己的组合 0-否 1-是
     **/
    private int isMyGroup;
    /**
     * Stored as an int like the other flags, with no range check in setKhbz.
     */
    private int khbz;
    /**
     * 组合的标签列表
     **/
    private List<GroupLabelInfo> labels;
    /**
     * 组合收益率
     **/
    private double rate;
    /**
     * 收益描述
     **/
    private String rateDesc;
    /**
     * 评分等级标记
     **/
    private int scoreFlag;
    /**
     * 是否订阅了本组合
     * 0-未订阅 1-已订阅
     **/
    private int subscribeFlag;
    /**
     * 用户ID
     **/
    private long uid;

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

    public int getAuthFlag() {
        return authFlag;
    }

    public String getAuthor() {
        return author;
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

    public int getFavFlag() {
        return favFlag;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it alter this object;
     * null until setIndexNames is called.
     */
    public List<String> getIndexNames() {
        return indexNames;
    }

    public int getIndustryCode() {
        return industryCode;
    }

    public String getIndustryName() {
        return industryName;
    }

    public int getIsExcellentComb() {
        return isExcellentComb;
    }

    public int getIsMyGroup() {
        return isMyGroup;
    }

    public int getKhbz() {
        return khbz;
    }

    /**
     * Same as getIndexNames: the stored list, or null when never set.
     */
    public List<GroupLabelInfo> getLabels() {
        return labels;
    }

    /**
     * Returns the raw double as set; rateDesc holds its text separately and nothing here keeps the
     * two consistent.
     */
    public double getRate() {
        return rate;
    }

    public String getRateDesc() {
        return rateDesc;
    }

    public int getScoreFlag() {
        return scoreFlag;
    }

    public int getSubscribeFlag() {
        return subscribeFlag;
    }

    public long getUid() {
        return uid;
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

    public void setAuthFlag(int authFlag) {
        this.authFlag = authFlag;
    }

    public void setAuthor(String author) {
        this.author = author;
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

    public void setFavFlag(int favFlag) {
        this.favFlag = favFlag;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    /**
     * Keeps the caller's list reference, so later edits to that list show through getIndexNames.
     */
    public void setIndexNames(List<String> indexNames) {
        this.indexNames = indexNames;
    }

    public void setIndustryCode(int industryCode) {
        this.industryCode = industryCode;
    }

    public void setIndustryName(String industryName) {
        this.industryName = industryName;
    }

    public void setIsExcellentComb(int isExcellentComb) {
        this.isExcellentComb = isExcellentComb;
    }

    /**
     * Accepts any int, not only 0 or 1.
     */
    public void setIsMyGroup(int isMyGroup) {
        this.isMyGroup = isMyGroup;
    }

    public void setKhbz(int khbz) {
        this.khbz = khbz;
    }

    /**
     * Keeps the caller's list reference, as setIndexNames does.
     */
    public void setLabels(List<GroupLabelInfo> labels) {
        this.labels = labels;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    public void setRateDesc(String rateDesc) {
        this.rateDesc = rateDesc;
    }

    public void setScoreFlag(int scoreFlag) {
        this.scoreFlag = scoreFlag;
    }

    /**
     * Accepts any int, not only 0 or 1.
     */
    public void setSubscribeFlag(int subscribeFlag) {
        this.subscribeFlag = subscribeFlag;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
