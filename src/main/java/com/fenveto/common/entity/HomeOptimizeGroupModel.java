/*
 * Holds one recommended product entry: its id and name, the author's name, id and avatar, the
 * recommendation reason and time (as raw text and as display text), the related security's short
 * name and code, a return rate, the author's company and badge fields, integer flags, and a
 * boolean that controls whether an application block is shown. Every method is a plain getter or
 * setter over one field, and nothing is derived or checked.
 */
package com.fenveto.common.entity;

public class HomeOptimizeGroupModel {
    private long combId;
    private String combName;
    private String authorName;
    private String authorHeadImgUrl;
    private long authorId;
    private String reason;
    /**
     * Kept as a plain String with no parsing, so the format is whatever the supplier provides;
     * recommendAtText is a separate field and is not derived from it.
     */
    private String recommendAt;
    private String suffix;
    private String secuAbbr; // 证券简称
    private String secuCode; // 证券代码
    /**
     * An int, so values other than 0 and 1 are stored unchanged, and an unset field reads back as
     * 0.
     */
    private int isExists;
    /**
     * An int while the security's code is a String, so the two are independent values and neither
     * is converted from the other here.
     */
    private int innerCode;
    /**
     * A float rather than the double used in HomeGoldTeamModel, so a value copied from there loses
     * precision; for example, 0.123456789 becomes about 0.12345679.
     */
    private float accumulatedRate; // 累计收益率
    private String companyName;//分析师公司
    private String pendantUrl;
    private int vuserFlag;
    private int achievementLevel;
    private String achievementUrl;
    private int achievementCode;
    private String achievementDesc;
    /**
     * An int flag that is only stored and returned; its meaning is applied by the code that reads
     * it.
     */
    private int qxbz;
    private String recommendAtText;
    /**
     * Defaults to false, so the block stays hidden unless a setter turns it on.
     */
    private boolean isShowBecomeExcellentBlock;//是否展示申请优选板块

    /**
     * The getter uses the get prefix, so bean-style tools that derive names from get and set pairs
     * see a property called isShowBecomeExcellentBlock.
     */
    public boolean getIsShowBecomeExcellentBlock() {
        return isShowBecomeExcellentBlock;
    }

    /**
     * The parameter name differs from the field, so the assignment reaches the field without this
     * and nothing is shadowed.
     */
    public void setIsShowBecomeExcellentBlock(boolean showBecomeExcellentBlock) {
        isShowBecomeExcellentBlock = showBecomeExcellentBlock;
    }

    public String getRecommendAtText() {
        return recommendAtText;
    }

    public void setRecommendAtText(String recommendAtText) {
        this.recommendAtText = recommendAtText;
    }

    public int getQxbz() {
        return qxbz;
    }

    public void setQxbz(int qxbz) {
        this.qxbz = qxbz;
    }

    public int getVuserFlag() {
        return vuserFlag;
    }

    public void setVuserFlag(int vuserFlag) {
        this.vuserFlag = vuserFlag;
    }

    public int getAchievementLevel() {
        return achievementLevel;
    }

    public void setAchievementLevel(int achievementLevel) {
        this.achievementLevel = achievementLevel;
    }

    public String getAchievementUrl() {
        return achievementUrl;
    }

    public void setAchievementUrl(String achievementUrl) {
        this.achievementUrl = achievementUrl;
    }

    public String getPendantUrl() {
        return pendantUrl;
    }

    public void setPendantUrl(String pendantUrl) {
        this.pendantUrl = pendantUrl;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public long getCombId() {
        return combId;
    }

    public void setCombId(long combId) {
        this.combId = combId;
    }

    public String getCombName() {
        return combName;
    }

    public void setCombName(String combName) {
        this.combName = combName;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public long getAuthorId() {
        return authorId;
    }

    public void setAuthorId(long authorId) {
        this.authorId = authorId;
    }

    public float getAccumulatedRate() {
        return accumulatedRate;
    }

    public void setAccumulatedRate(float accumulatedRate) {
        this.accumulatedRate = accumulatedRate;
    }

    public int getInnerCode() {
        return innerCode;
    }

    public void setInnerCode(int innerCode) {
        this.innerCode = innerCode;
    }

    public String getSecuAbbr() {
        return secuAbbr;
    }

    public void setSecuAbbr(String secuAbbr) {
        this.secuAbbr = secuAbbr;
    }

    public String getSecuCode() {
        return secuCode;
    }

    public void setSecuCode(String secuCode) {
        this.secuCode = secuCode;
    }

    public String getAuthorHeadImgUrl() {
        return authorHeadImgUrl;
    }

    public void setAuthorHeadImgUrl(String authorHeadImgUrl) {
        this.authorHeadImgUrl = authorHeadImgUrl;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getRecommendAt() {
        return recommendAt;
    }

    public void setRecommendAt(String recommendAt) {
        this.recommendAt = recommendAt;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public int getIsExists() {
        return isExists;
    }

    public void setIsExists(int isExists) {
        this.isExists = isExists;
    }

    public int getAchievementCode() {
        return achievementCode;
    }

    public void setAchievementCode(int achievementCode) {
        this.achievementCode = achievementCode;
    }

    public String getAchievementDesc() {
        return achievementDesc;
    }

    public void setAchievementDesc(String achievementDesc) {
        this.achievementDesc = achievementDesc;
    }
}
