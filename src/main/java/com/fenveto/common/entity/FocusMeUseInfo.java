/*
 * Carries one entry for a user who focused on or interacted with the current user: the sender's
 * uid, name, company abbreviation, avatar and pendant images, a title and content, an update time,
 * a jump link and two int flags. Every field is private and reached through a plain getter and
 * setter, with no checks, defaults or conversion. The class does not implement Serializable,
 * unlike several sibling entities, so it cannot be put into a serialized bundle as is.
 */
package com.fenveto.common.entity;

public class FocusMeUseInfo {
    private String companyAbbr;
    private String content;
    /**
     * No constants are defined for this flag, so its values come from whoever fills the object.
     */
    private int focusFlag;
    private String functionUrl;
    private String headImageUrl;
    private String pendantUrl;
    private String title;
    /**
     * A long, while display name and company are separate text fields set independently.
     */
    private long uid;
    /**
     * Kept as text, exactly as supplied; no parsing or ordering by time happens here.
     */
    private String updateTime;
    private String userName;
    /**
     * Starts at 0 like every int here; the meaning of other values is not defined in this class.
     */
    private int vuserFlag;

    public String getCompanyAbbr() {
        return companyAbbr;
    }

    public String getContent() {
        return content;
    }

    public int getFocusFlag() {
        return focusFlag;
    }

    public String getFunctionUrl() {
        return functionUrl;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public String getPendantUrl() {
        return pendantUrl;
    }

    public String getTitle() {
        return title;
    }

    public long getUid() {
        return uid;
    }

    public String getUpdateTime() {
        return updateTime;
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

    public void setContent(String content) {
        this.content = content;
    }

    public void setFocusFlag(int focusFlag) {
        this.focusFlag = focusFlag;
    }

    public void setFunctionUrl(String functionUrl) {
        this.functionUrl = functionUrl;
    }

    public void setHeadImageUrl(String headImageUrl) {
        this.headImageUrl = headImageUrl;
    }

    public void setPendantUrl(String pendantUrl) {
        this.pendantUrl = pendantUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setVuserFlag(int vuserFlag) {
        this.vuserFlag = vuserFlag;
    }
}
