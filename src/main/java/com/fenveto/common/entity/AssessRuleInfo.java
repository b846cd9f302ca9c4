/*
 * Lightweight list entry for an assessment rule: company code and its abbreviation, creation time,
 * creator name, id and name, plus a selection flag for list use. It holds no settings, unlike the
 * detailed rule type.
 */
package com.fenveto.common.entity;

public class AssessRuleInfo {
    /**
     * companyCode : 294
     * createdAt : 2022-01-10
     * id : 8
     * name : 大V左侧交易规则
     */

    private long companyCode;
    /**
     * Abbreviation stored beside the numeric companyCode. The two are set separately and nothing
     * keeps them in step.
     */
    private String companyCodeAbbr;
    private String createdAt;
    private String createdByName;
    private long id;
    private String name;
    /**
     * Starts false. Its accessors are isSelect and setSelect, so bean-style tools see the property
     * as "select", not "isSelect".
     */
    private boolean isSelect;

    public long getCompanyCode() {
        return companyCode;
    }

    public String getCompanyCodeAbbr() {
        return companyCodeAbbr;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getCreatedByName() {
        return createdByName;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setCompanyCode(long companyCode) {
        this.companyCode = companyCode;
    }

    public void setCompanyCodeAbbr(String companyCodeAbbr) {
        this.companyCodeAbbr = companyCodeAbbr;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setCreatedByName(String createdByName) {
        this.createdByName = createdByName;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
