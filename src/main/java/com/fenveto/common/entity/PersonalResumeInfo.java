/*
 * Mutable holder for a person's resume header: intro text, company, position, head image and
 * pendant URLs, name, uid and two int flags. Plain getters and setters pass values through
 * untouched, so null strings stay null.
 */
package com.fenveto.common.entity;

public class PersonalResumeInfo {
    private String briefIntroduction;
    private String companyAbbr;
    /**
     * The head image field is named headImageUrl here, while PersonBasicInfo uses headUrl; copying
     * between the two classes needs that rename.
     */
    private String headImageUrl;
    private String position;
    private String pendantUrl;
    private String userName;
    private long uid;
    /**
     * vuserFlag and pubFlag are raw int codes with no helper methods; both read 0 until set.
     */
    private int vuserFlag;
    private int pubFlag;           //发布权限

    public String getBriefIntroduction() {
        return briefIntroduction;
    }

    public String getCompanyAbbr() {
        return companyAbbr;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public String getPendantUrl() {
        return pendantUrl;
    }

    public String getPosition() {
        return position;
    }

    public int getPubFlag() {
        return pubFlag;
    }

    public long getUid() {
        return uid;
    }

    public String getUserName() {
        return userName;
    }

    public int getVuserFlag() {
        return vuserFlag;
    }

    public void setBriefIntroduction(String briefIntroduction) {
        this.briefIntroduction = briefIntroduction;
    }

    public void setCompanyAbbr(String companyAbbr) {
        this.companyAbbr = companyAbbr;
    }

    public void setHeadImageUrl(String headImageUrl) {
        this.headImageUrl = headImageUrl;
    }

    public void setPendantUrl(String pendantUrl) {
        this.pendantUrl = pendantUrl;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setPubFlag(int pubFlag) {
        this.pubFlag = pubFlag;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setVuserFlag(int vuserFlag) {
        this.vuserFlag = vuserFlag;
    }
}
