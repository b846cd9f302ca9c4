/*
 * A plain data holder for one followed author's profile: code, name, type, follow status, image
 * and pendant URLs, organisation, position, and stock-pick code and level, plus a flag. Every
 * field is private with a getter and a setter, and no method checks or converts a value. New
 * instances hold 0 in every int field and null in every String field until the setters run. The
 * object is not Serializable, unlike CarePersonInfo, which also stores the author code as a long
 * instead of an int.
 */
package com.fenveto.common.entity;

public class CarePersonEntity {
    private int authorCode;
    private String authorName;
    private int authorType;
    /**
     * Stored exactly as given; no values are defined or checked here.
     */
    private int focusStatus;
    private String headImageUrl;
    private String orgName;
    private String pendantUrl;
    private String position;
    /**
     * Stock-pick code and level are independent ints, and no method here links the two.
     */
    private int stockPickCode;
    private int stockPickLevel;
    private int vuserFlag;

    public int getAuthorCode() {
        return authorCode;
    }

    public String getAuthorName() {
        return authorName;
    }

    public int getAuthorType() {
        return authorType;
    }

    public int getFocusStatus() {
        return focusStatus;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public String getOrgName() {
        return orgName;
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

    public int getVuserFlag() {
        return vuserFlag;
    }

    public void setAuthorCode(int authorCode) {
        this.authorCode = authorCode;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public void setAuthorType(int authorType) {
        this.authorType = authorType;
    }

    public void setFocusStatus(int focusStatus) {
        this.focusStatus = focusStatus;
    }

    public void setHeadImageUrl(String headImageUrl) {
        this.headImageUrl = headImageUrl;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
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

    public void setVuserFlag(int vuserFlag) {
        this.vuserFlag = vuserFlag;
    }
}
