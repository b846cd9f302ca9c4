/*
 * Describes one team report for a list: its long id, title, author, company short name, picture
 * and creation time as text. The class only stores and returns these values.
 */
package com.fenveto.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Server entity (Gson) with the fields its pages read and write.
 */
public class TeamReportInfo implements Serializable {
    /**
     * The creation time is whatever text the server sent; it is not parsed, so ordering by it is
     * string order.
     */
    private String createTime;
    /**
     * A long, so large ids fit; if it is missing, it reads as 0.
     */
    private long reportId;
    private String author;
    private String companyAbbr;
    /**
     * Kept as a plain string; nothing here checks whether it holds a URL or a path.
     */
    private String picture;
    private String title;

    /**
     * Needed for reflective creation before the fields are set one at a time.
     */
    public TeamReportInfo() {
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public long getReportId() {
        return reportId;
    }

    public void setReportId(long reportId) {
        this.reportId = reportId;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getCompanyAbbr() {
        return companyAbbr;
    }

    public void setCompanyAbbr(String companyAbbr) {
        this.companyAbbr = companyAbbr;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
