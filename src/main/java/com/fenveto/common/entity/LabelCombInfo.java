/*
 * Carries one combination's identity together with its author's display details: user id, user
 * name, position, avatar URL and company abbreviation. All of these are private fields behind
 * pass-through getters and setters. Nothing is computed, and strings stay null until they are set.
 */
package com.fenveto.common.entity;

/**
 * Description: 组合信息
 */
public class LabelCombInfo {
    private String combName;
    /**
     * combId and authorUid are longs that read 0 until they are set, so a 0 cannot be told apart
     * from an unset id.
     */
    private long combId;
    private long authorUid;
    private String position;
    private String headUrl;
    private String companyAbbr;
    private String combIndustry;
    private String userName;

    public long getAuthorUid() {
        return authorUid;
    }

    public void setAuthorUid(long authorUid) {
        this.authorUid = authorUid;
    }

    public long getCombId() {
        return combId;
    }

    public void setCombId(long combId) {
        this.combId = combId;
    }

    public String getCombIndustry() {
        return combIndustry;
    }

    public void setCombIndustry(String combIndustry) {
        this.combIndustry = combIndustry;
    }

    public String getCombName() {
        return combName;
    }

    public void setCombName(String combName) {
        this.combName = combName;
    }

    public String getCompanyAbbr() {
        return companyAbbr;
    }

    public void setCompanyAbbr(String companyAbbr) {
        this.companyAbbr = companyAbbr;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
