/*
 * Holds one visit record: a visitTime, a date, a title, content text and a showDate flag, all
 * behind plain accessors.
 */
package com.fenveto.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Server entity (Gson) with the fields its pages read and write.
 */
public class IpVisitDetailInfo implements Serializable {
    private String visitTime;
    private String date;
    /**
     * showDate is a plain boolean that defaults to false. Nothing here derives it from date, so
     * whoever builds a list of these records must set it on each item.
     */
    private boolean showDate;
    private String content;
    private String title;

    public IpVisitDetailInfo() {
    }

    public String getVisitTime() {
        return visitTime;
    }

    public void setVisitTime(String visitTime) {
        this.visitTime = visitTime;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public boolean isShowDate() {
        return showDate;
    }

    public void setShowDate(boolean showDate) {
        this.showDate = showDate;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
