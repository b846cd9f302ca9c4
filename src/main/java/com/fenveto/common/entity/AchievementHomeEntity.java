/*
 * Bundles a list of AchievementListInfo entries with string, long and int fields. Each field has a
 * plain getter and setter that store and return values unchanged, with no checks.
 */
package com.fenveto.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Server entity (Gson) with the fields its pages read and write.
 */
public class AchievementHomeEntity implements Serializable {
    private String companyAbbr;
    private String position;
    /**
     * Null until set; the getter returns this same list, so changes made through it show up in
     * this object.
     */
    private List<AchievementListInfo> achievementList;
    private String headUrl;
    /**
     * Kept as text, so a caller must parse it before any arithmetic.
     */
    private String num;
    private String pendantUrl;
    /**
     * Primitive fields read as 0 until set, so a 0 cannot be told apart from a value never
     * assigned.
     */
    private long uid;
    private String userName;
    private int vuserFlag;

    /**
     * Leaves every String and the list null and the numbers at 0.
     */
    public AchievementHomeEntity() {
    }

    public String getCompanyAbbr() {
        return companyAbbr;
    }

    public void setCompanyAbbr(String companyAbbr) {
        this.companyAbbr = companyAbbr;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public List<AchievementListInfo> getAchievementList() {
        return achievementList;
    }

    public void setAchievementList(List<AchievementListInfo> achievementList) {
        this.achievementList = achievementList;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getPendantUrl() {
        return pendantUrl;
    }

    public void setPendantUrl(String pendantUrl) {
        this.pendantUrl = pendantUrl;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getVuserFlag() {
        return vuserFlag;
    }

    public void setVuserFlag(int vuserFlag) {
        this.vuserFlag = vuserFlag;
    }
}
