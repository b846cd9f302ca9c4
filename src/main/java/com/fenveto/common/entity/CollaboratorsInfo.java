/*
 * Bean for one collaborator: user id, name, head URL, company abbreviation, an int role, a
 * combination count and a hasAdd flag. Each field has a getter and setter that store and return
 * the value with no checks.
 */
package com.fenveto.common.entity;

public class CollaboratorsInfo {
    private long uid;
    private String name;
    private int combCount;
    private String headUrl;
    private String companyAbbr;
    /**
     * A bare int; the class attaches no meaning or range to its values.
     */
    private int role;// 角色
    /**
     * Defaults to false and is read through isHasAdd.
     */
    private boolean hasAdd;

    public int getCombCount() {
        return combCount;
    }

    public String getCompanyAbbr() {
        return companyAbbr;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getName() {
        return name;
    }

    public int getRole() {
        return role;
    }

    public long getUid() {
        return uid;
    }

    public boolean isHasAdd() {
        return hasAdd;
    }

    public void setCombCount(int combCount) {
        this.combCount = combCount;
    }

    public void setCompanyAbbr(String companyAbbr) {
        this.companyAbbr = companyAbbr;
    }

    public void setHasAdd(boolean hasAdd) {
        this.hasAdd = hasAdd;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
