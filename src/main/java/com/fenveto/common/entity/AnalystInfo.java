/*
 * Holds an analyst's head image URL, position, user name and numeric uid, each behind a plain
 * getter and setter. The strings start as null and uid starts at 0 until set.
 */
package com.fenveto.common.entity;

/**
 * @title 分析师实体类
 */
public class AnalystInfo {

    private String headImageUrl;
    private String position;
    /**
     * uid is a long, so identifiers beyond the int range fit without truncation.
     */
    private long uid;
    private String userName;

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public String getPosition() {
        return position;
    }

    public long getUid() {
        return uid;
    }

    public String getUserName() {
        return userName;
    }

    public void setHeadImageUrl(String headImageUrl) {
        this.headImageUrl = headImageUrl;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
