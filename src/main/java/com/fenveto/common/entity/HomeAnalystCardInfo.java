/*
 * Mutable holder for a list of HomeStarAnalystInfo entries plus descriptive text and int codes,
 * with plain accessors.
 */
package com.fenveto.common.entity;

import java.util.List;

public class HomeAnalystCardInfo {
    private String backgroundUrl;
    private int listType;
    private String listDesc;
    private int timeType;
    private int achievementCode;
    private List<HomeStarAnalystInfo> userList;
    /**
     * companyType is the only field with a non-zero default: it starts at 1, while listType,
     * timeType and achievementCode start at 0.
     */
    private int companyType = 1;

    public int getAchievementCode() {
        return achievementCode;
    }

    public int getCompanyType() {
        return companyType;
    }

    public String getListDesc() {
        return listDesc;
    }

    public int getListType() {
        return listType;
    }

    /**
     * The backgroundUrl field is exposed under the property name resourceUrl. This getter and
     * setResourceUrl are its only accessors, so bean-based code sees resourceUrl, not
     * backgroundUrl.
     */
    public String getResourceUrl() {
        return backgroundUrl;
    }

    public int getTimeType() {
        return timeType;
    }

    public List<HomeStarAnalystInfo> getUserList() {
        return userList;
    }

    public void setAchievementCode(int achievementCode) {
        this.achievementCode = achievementCode;
    }

    public void setCompanyType(int companyType) {
        this.companyType = companyType;
    }

    public void setListDesc(String listDesc) {
        this.listDesc = listDesc;
    }

    public void setListType(int listType) {
        this.listType = listType;
    }

    public void setResourceUrl(String resourceUrl) {
        this.backgroundUrl = resourceUrl;
    }

    public void setTimeType(int timeType) {
        this.timeType = timeType;
    }

    public void setUserList(List<HomeStarAnalystInfo> userList) {
        this.userList = userList;
    }
}
