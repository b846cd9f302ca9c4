/*
 * Mutable holder for one privilege row in a list: code, name, validity, points, remaining count,
 * image URL, a click element string, a company code and a page number. Getters and setters pass
 * values through with no checks.
 */
package com.fenveto.common.entity;

public class PrivilegeListEntity {

    private int code;
    private String name;
    /**
     * Unlike PrivilegeEntity, no isValidate() helper exists here, so callers read the raw int and
     * apply their own rule.
     */
    private int validate;
    private int point;
    private int surplus;
    private String clickElementStr;
    private String imageUrl;
    private String compCode;
    /**
     * curPageNo is a String, so any paging arithmetic needs parsing first; compCode is likewise
     * text.
     */
    private String curPageNo;

    public String getClickElementStr() {
        return clickElementStr;
    }

    public int getCode() {
        return code;
    }

    public String getCompCode() {
        return compCode;
    }

    public String getCurPageNo() {
        return curPageNo;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getName() {
        return name;
    }

    public int getPoint() {
        return point;
    }

    public int getSurplus() {
        return surplus;
    }

    public int getValidate() {
        return validate;
    }

    public void setClickElementStr(String clickElementStr) {
        this.clickElementStr = clickElementStr;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setCompCode(String compCode) {
        this.compCode = compCode;
    }

    public void setCurPageNo(String curPageNo) {
        this.curPageNo = curPageNo;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public void setSurplus(int surplus) {
        this.surplus = surplus;
    }

    public void setValidate(int validate) {
        this.validate = validate;
    }
}
