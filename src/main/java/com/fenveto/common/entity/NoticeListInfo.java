/*
 * Carries one notice row for display: who posted it (user name, avatar URL, company short name),
 * its title, its content, when it was updated and a link for where it leads. The fields are all
 * strings, and every one stays null when the source data leaves it out.
 */
package com.fenveto.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Server entity (Gson) with the fields its pages read and write.
 */
public class NoticeListInfo implements Serializable {
    private String content;
    /**
     * A URL string kept as given; nothing here checks its form or acts on it.
     */
    private String functionUrl;
    private String companyAbbr;
    private String title;
    /**
     * The update time is the server's text, not a parsed date, so sorting or comparing by it is
     * plain string order unless the caller converts it first.
     */
    private String updateTime;
    private String headImageUrl;
    private String userName;

    /**
     * Needed by reflective mappers, which build an empty object and then set the fields one by
     * one.
     */
    public NoticeListInfo() {
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFunctionUrl() {
        return functionUrl;
    }

    public void setFunctionUrl(String functionUrl) {
        this.functionUrl = functionUrl;
    }

    public String getCompanyAbbr() {
        return companyAbbr;
    }

    public void setCompanyAbbr(String companyAbbr) {
        this.companyAbbr = companyAbbr;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public void setHeadImageUrl(String headImageUrl) {
        this.headImageUrl = headImageUrl;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
