/*
 * Holds the data shown for one product card: the product's id and name, the owner's profile
 * (avatar, name, uid, position, company, industry), counters such as honors, visits, influence and
 * hot, a notice with its type, achievement badge fields, several integer flags and a list of
 * labels. Each method plainly reads or writes a single field, with no validation, defaults or
 * derived values. Callers fill it through the setters and read it through the getters in any
 * order.
 */
package com.fenveto.common.entity;

import java.util.List;

/**
 * 产品信息类
 */

public class HomeMyCombInfo {
    /**
     * Numeric fields start at 0 and String and List fields at null until a setter runs, so a 0
     * count or id cannot be told apart from a value that was never set.
     */
    private long combId;
    private String combName;
    private String headUrl;
    private String userName;
    private long uid;
    private String position;
    private String companyAbbr;
    private String industryName;
    private int researchRankNum;//荣誉数量
    private int visitNum;
    private int influenceValue;
    private String notice;
    /**
     * Only stored here; which notice text each value selects is decided by the code that reads it.
     */
    private int noticeType;
    private int khbz;
    private String pendantUrl;
    private int vuserFlag;
    private String achievementUrl;
    private int achievementLevel;
    private int achievementCode;
    private String achievementDesc;
    /**
     * A float, so it keeps about seven significant digits; a return value such as 12.3456789 reads
     * back rounded to roughly 12.345679.
     */
    private float mrsy;
    private int hot;
    private int scoreFlag;
    /**
     * An int flag, not a boolean, so any integer is accepted and what counts as set is decided by
     * the code that reads it.
     */
    private int isExcellentComb;
    /**
     * The setter stores the caller's list, not a copy, so adding to or clearing that list later
     * changes what getLabels returns.
     */
    private List<GroupLabelInfo> labels;


    /**
     * Its accessors come before those of the other fields; the order of members has no effect on
     * behaviour.
     */
    public int getScoreFlag() {
        return scoreFlag;
    }

    public void setScoreFlag(int scoreFlag) {
        this.scoreFlag = scoreFlag;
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

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getCompanyAbbr() {
        return companyAbbr;
    }

    public void setCompanyAbbr(String companyAbbr) {
        this.companyAbbr = companyAbbr;
    }

    public String getIndustryName() {
        return industryName;
    }

    public void setIndustryName(String industryName) {
        this.industryName = industryName;
    }

    public int getResearchRankNum() {
        return researchRankNum;
    }

    public void setResearchRankNum(int researchRankNum) {
        this.researchRankNum = researchRankNum;
    }

    public int getVisitNum() {
        return visitNum;
    }

    public void setVisitNum(int visitNum) {
        this.visitNum = visitNum;
    }

    public int getInfluenceValue() {
        return influenceValue;
    }

    public void setInfluenceValue(int influenceValue) {
        this.influenceValue = influenceValue;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public int getNoticeType() {
        return noticeType;
    }

    public void setNoticeType(int noticeType) {
        this.noticeType = noticeType;
    }

    public int getKhbz() {
        return khbz;
    }

    public void setKhbz(int khbz) {
        this.khbz = khbz;
    }

    public String getPendantUrl() {
        return pendantUrl;
    }

    public void setPendantUrl(String pendantUrl) {
        this.pendantUrl = pendantUrl;
    }

    public int getVuserFlag() {
        return vuserFlag;
    }

    public void setVuserFlag(int vuserFlag) {
        this.vuserFlag = vuserFlag;
    }

    public String getAchievementUrl() {
        return achievementUrl;
    }

    public void setAchievementUrl(String achievementUrl) {
        this.achievementUrl = achievementUrl;
    }

    public int getAchievementLevel() {
        return achievementLevel;
    }

    public void setAchievementLevel(int achievementLevel) {
        this.achievementLevel = achievementLevel;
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

    public float getMrsy() {
        return mrsy;
    }

    public void setMrsy(float mrsy) {
        this.mrsy = mrsy;
    }

    public int getHot() {
        return hot;
    }

    public void setHot(int hot) {
        this.hot = hot;
    }

    public int getIsExcellentComb() {
        return isExcellentComb;
    }

    public void setIsExcellentComb(int isExcellentComb) {
        this.isExcellentComb = isExcellentComb;
    }

    public List<GroupLabelInfo> getLabels() {
        return labels;
    }

    public void setLabels(List<GroupLabelInfo> labels) {
        this.labels = labels;
    }
}
