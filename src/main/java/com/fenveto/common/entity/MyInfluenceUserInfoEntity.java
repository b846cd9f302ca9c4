/*
 * Holds identity and display data for one user (id, name, company abbreviation, position and
 * avatar URL) as a mutable bean with no validation; MyInfluenceEntity nests it.
 */
package com.fenveto.common.entity;

public class MyInfluenceUserInfoEntity {
    private String companyAbbr;
    private String headImageUrl;
    /**
     * id is a long that reads 0 until set, and the string fields read null until set.
     */
    private long id;
    private String position;
    private String userName;

    public String getCompanyAbbr() {
        return this.companyAbbr;
    }

    public String getHeadImageUrl() {
        return this.headImageUrl;
    }

    public long getId() {
        return this.id;
    }

    public String getPosition() {
        return this.position;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setCompanyAbbr(String companyAbbr) {
        this.companyAbbr = companyAbbr;
    }

    public void setHeadImageUrl(String headImageUrl) {
        this.headImageUrl = headImageUrl;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
