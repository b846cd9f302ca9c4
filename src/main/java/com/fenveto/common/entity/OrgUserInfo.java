/*
 * Holds one organization user's profile for display: identity, name, company, position, industry,
 * avatar URL, a research value and several flag fields. It is a plain mutable bean: no constructor
 * is declared, so fields start at Java defaults (null, 0, 0.0, false) until their setters are
 * called, and no setter checks its input.
 */
package com.fenveto.common.entity;

public class OrgUserInfo {
    /**
     * Read through isShowTip() and written through setShowTip(), so under JavaBeans naming the
     * property is showTip, not isShowTip.
     */
    private boolean isShowTip;
    private String headUrl;
    private long uid;
    private int accountType;//用户类型(0普通用户/1资源实体/2资源管理员/3资源员工)
    private String userName;
    private String companyName;
    private String position;
    /**
     * Stored as a plain int; nothing in this class limits which values are accepted.
     */
    private int inviteFlag;
    private String industryName;
    private double researchValue;
    /**
     * An int rather than a boolean, so its accessor is getIsFocus() and JavaBeans sees a property
     * named isFocus.
     */
    private int isFocus;
    private boolean isShowLong;

    public int getAccountType() {
        return accountType;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getIndustryName() {
        return industryName;
    }

    public int getInviteFlag() {
        return inviteFlag;
    }

    public int getIsFocus() {
        return isFocus;
    }

    public String getPosition() {
        return position;
    }

    public double getResearchValue() {
        return researchValue;
    }

    public long getUid() {
        return uid;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * Together with setShowLong, this exposes the field as the bean property showLong, just as
     * showTip works for isShowTip.
     */
    public boolean isShowLong() {
        return isShowLong;
    }

    public boolean isShowTip() {
        return isShowTip;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setIndustryName(String industryName) {
        this.industryName = industryName;
    }

    public void setInviteFlag(int inviteFlag) {
        this.inviteFlag = inviteFlag;
    }

    public void setIsFocus(int isFocus) {
        this.isFocus = isFocus;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setResearchValue(double researchValue) {
        this.researchValue = researchValue;
    }

    public void setShowLong(boolean showLong) {
        isShowLong = showLong;
    }

    public void setShowTip(boolean showTip) {
        isShowTip = showTip;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

}
