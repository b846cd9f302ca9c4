/*
 * Holds one industry entry: a name, a numeric code, a text code and a selection flag, all read and
 * written through plain accessors.
 */
package com.fenveto.common.entity;

public class IndustryEntity {
    private String industryName ;
    private int industryCode ;
    private String industryStringCode ;

    /**
     * Starts false. Its accessors isSelect and setSelect expose it as a bean property named
     * select, so a tool that reads accessors and one that reads fields see different names.
     */
    private boolean isSelect ;

    public int getIndustryCode() {
        return industryCode;
    }

    public String getIndustryName() {
        return industryName;
    }

    public String getIndustryStringCode() {
        return industryStringCode;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setIndustryCode(int industryCode) {
        this.industryCode = industryCode;
    }

    public void setIndustryName(String industryName) {
        this.industryName = industryName;
    }

    public void setIndustryStringCode(String industryStringCode) {
        this.industryStringCode = industryStringCode;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public IndustryEntity() {

    }
    /**
     * Leaves industryStringCode null and isSelect false, so a caller that needs the text code must
     * call its setter afterwards.
     */
    public IndustryEntity(String industryName, int industryCode) {
        this.industryName = industryName;
        this.industryCode = industryCode;
    }
}
