/*
 * Holds a user's profile block: name, company, position, two image addresses, an int flag and
 * three lists of stock, label and trend entries. Each getter returns the stored reference, so a
 * list obtained from a getter is the same object that was set, and changes to it show up here.
 */
package com.fenveto.common.entity;

import java.util.List;

public class SelfAnalysisInfo {

    private String companyName;
    /**
     * The three lists are null until set and no empty list is created, so code iterating them has
     * to allow for null.
     */
    private List<SelfAnalysisStockLabelInfo> focusStockList;
    private String headUrl;
    private List<GroupLabelInfo> labels;
    private String pendantUrl;
    private String position;
    private List<TrendCombInfo> trendList;
    /**
     * A long that defaults to 0 until set.
     */
    private long uid;
    private String userName;
    /**
     * A plain int with no range check; any value set is returned as is.
     */
    private int vuserFlag;

    public String getCompanyName() {
        return companyName;
    }

    public List<SelfAnalysisStockLabelInfo> getFocusStockList() {
        return focusStockList;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public List<GroupLabelInfo> getLabels() {
        return labels;
    }

    public String getPendantUrl() {
        return pendantUrl;
    }

    public String getPosition() {
        return position;
    }

    public List<TrendCombInfo> getTrendList() {
        return trendList;
    }

    public long getUid() {
        return uid;
    }

    public String getUserName() {
        return userName;
    }

    public int getVuserFlag() {
        return vuserFlag;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setFocusStockList(List<SelfAnalysisStockLabelInfo> focusStockList) {
        this.focusStockList = focusStockList;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setLabels(List<GroupLabelInfo> labels) {
        this.labels = labels;
    }

    public void setPendantUrl(String pendantUrl) {
        this.pendantUrl = pendantUrl;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setTrendList(List<TrendCombInfo> trendList) {
        this.trendList = trendList;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setVuserFlag(int vuserFlag) {
        this.vuserFlag = vuserFlag;
    }
}
