/*
 * Bean for one VIP summary entry: an int ID, a time string and a title, each with a plain getter
 * and setter.
 */
package com.fenveto.common.entity;

/**
 * vip复盘信息
 */
public class SummaryForVIPInfo {
    private int id; //    ID
    /**
     * Kept as an unparsed string.
     */
    private String summaryTime; //时间
    private String title;   //标题

    public int getId() {
        return id;
    }

    public String getSummaryTime() {
        return summaryTime;
    }

    public String getTitle() {
        return title;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSummaryTime(String summaryTime) {
        this.summaryTime = summaryTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
