/*
 * Mutable holder for a person's profile header: identity (uid, name, company, position), image
 * URLs, an influence score with its text, follow state and several int flags. Every setter stores
 * its argument as given and every getter returns the field, so no method validates or derives
 * anything.
 */
package com.fenveto.common.entity;

public class PersonBasicInfo {
    private String companyAbbr;
    private String headUrl;
    /**
     * uid is a long here; unset, it reads 0.
     */
    private long uid;
    private String pendantUrl;
    private String position;
    private String userName;
    /**
     * influenceDesc and influence are set separately; nothing keeps the text in step with the
     * number.
     */
    private String influenceDesc;
    private int influence;
    /**
     * isFocus, vuserFlag, stockPickCode and stockPickLevel are ints rather than booleans or enums,
     * so callers compare raw codes; all read 0 until set.
     */
    private int isFocus;
    private int vuserFlag;
    private int stockPickCode;
    private int stockPickLevel;

    public String getCompanyAbbr() {
        return companyAbbr;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public int getInfluence() {
        return influence;
    }

    public String getInfluenceDesc() {
        return influenceDesc;
    }

    public int getIsFocus() {
        return isFocus;
    }

    public String getPendantUrl() {
        return pendantUrl;
    }

    public String getPosition() {
        return position;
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

    public int getVuserFlag() {
        return vuserFlag;
    }

    public void setCompanyAbbr(String companyAbbr) {
        this.companyAbbr = companyAbbr;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setInfluence(int influence) {
        this.influence = influence;
    }

    public void setInfluenceDesc(String influenceDesc) {
        this.influenceDesc = influenceDesc;
    }

    public void setIsFocus(int isFocus) {
        this.isFocus = isFocus;
    }

    public void setPendantUrl(String pendantUrl) {
        this.pendantUrl = pendantUrl;
    }

    public void setPosition(String position) {
        this.position = position;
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

    public void setVuserFlag(int vuserFlag) {
        this.vuserFlag = vuserFlag;
    }
}
