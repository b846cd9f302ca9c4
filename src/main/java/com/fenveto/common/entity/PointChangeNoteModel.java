/*
 * Mutable holder for one change note: current, source, target and close prices, attitude, grade
 * and history codes, paired text descriptions, the report id and title, and a list of
 * ReportIndustryEntity tags. Every accessor passes its field through, so no price or description
 * is computed here. Two booleans, hasExpand and hasNeedExpand, sit beside the data and start
 * false.
 */
package com.fenveto.common.entity;

import java.util.List;

public class PointChangeNoteModel {
    private int attitudeType;   //评级
    /**
     * Prices are floats, so a value such as 10.1 is held only approximately; comparing two prices
     * with == can fail where the decimals look equal.
     */
    private float targetPrice;     //目标价
    private int investGrade;
    private float price;     //价格
    /**
     * historyType, attitudeType and investGrade are raw int codes; all read 0 until set, and
     * nothing here maps them to text.
     */
    private int historyType;
    private String content;
    private float closePrice;   //关闭价格
    /**
     * recommendZdf is stored as sent; no method derives it from price, sourcePrice or closePrice.
     */
    private float recommendZdf;
    private String timeTypeDesc;
    /**
     * The Desc strings come in current/source pairs (companyTypeDesc with sourceCompanyTypeDesc,
     * investmentTypeDesc with sourceInvestmentTypeDesc), and each is set independently.
     */
    private String companyTypeDesc;
    private String investmentTypeDesc;
    private String sourceCompanyTypeDesc;
    private String sourceInvestmentTypeDesc;
    /**
     * updateTime is a String, not a date type, so any time comparison needs parsing by the caller.
     */
    private String updateTime;
    private float sourcePrice;   // 初始价格
    private long reportId;
    private String closeReason;  //关闭原因
    /**
     * The setter stores the list reference as given, and the field stays null until set.
     */
    private List<ReportIndustryEntity> eventTypeList;
    /**
     * hasExpand and hasNeedExpand are independent; neither setter updates the other.
     */
    private boolean hasExpand = false;
    private boolean hasNeedExpand = false;
    private String reportTitle;

    public int getAttitudeType() {
        return attitudeType;
    }

    public float getClosePrice() {
        return closePrice;
    }

    public String getCloseReason() {
        return closeReason;
    }

    public String getCompanyTypeDesc() {
        return companyTypeDesc;
    }

    public String getContent() {
        return content;
    }

    public List<ReportIndustryEntity> getEventTypeList() {
        return eventTypeList;
    }

    public int getHistoryType() {
        return historyType;
    }

    public int getInvestGrade() {
        return investGrade;
    }

    public String getInvestmentTypeDesc() {
        return investmentTypeDesc;
    }

    public float getPrice() {
        return price;
    }

    public float getRecommendZdf() {
        return recommendZdf;
    }

    public long getReportId() {
        return reportId;
    }

    public String getReportTitle() {
        return reportTitle;
    }

    public String getSourceCompanyTypeDesc() {
        return sourceCompanyTypeDesc;
    }

    public String getSourceInvestmentTypeDesc() {
        return sourceInvestmentTypeDesc;
    }

    public float getSourcePrice() {
        return sourcePrice;
    }

    public float getTargetPrice() {
        return targetPrice;
    }

    public String getTimeTypeDesc() {
        return timeTypeDesc;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public boolean isHasExpand() {
        return hasExpand;
    }

    public boolean isHasNeedExpand() {
        return hasNeedExpand;
    }

    public void setAttitudeType(int attitudeType) {
        this.attitudeType = attitudeType;
    }

    public void setClosePrice(float closePrice) {
        this.closePrice = closePrice;
    }

    public void setCloseReason(String closeReason) {
        this.closeReason = closeReason;
    }

    public void setCompanyTypeDesc(String companyTypeDesc) {
        this.companyTypeDesc = companyTypeDesc;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setEventTypeList(List<ReportIndustryEntity> eventTypeList) {
        this.eventTypeList = eventTypeList;
    }

    public void setHasExpand(boolean hasExpand) {
        this.hasExpand = hasExpand;
    }

    public void setHasNeedExpand(boolean hasNeedExpand) {
        this.hasNeedExpand = hasNeedExpand;
    }

    public void setHistoryType(int historyType) {
        this.historyType = historyType;
    }

    public void setInvestGrade(int investGrade) {
        this.investGrade = investGrade;
    }

    public void setInvestmentTypeDesc(String investmentTypeDesc) {
        this.investmentTypeDesc = investmentTypeDesc;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public void setRecommendZdf(float recommendZdf) {
        this.recommendZdf = recommendZdf;
    }

    public void setReportId(long reportId) {
        this.reportId = reportId;
    }

    public void setReportTitle(String reportTitle) {
        this.reportTitle = reportTitle;
    }

    public void setSourceCompanyTypeDesc(String sourceCompanyTypeDesc) {
        this.sourceCompanyTypeDesc = sourceCompanyTypeDesc;
    }

    public void setSourceInvestmentTypeDesc(String sourceInvestmentTypeDesc) {
        this.sourceInvestmentTypeDesc = sourceInvestmentTypeDesc;
    }

    public void setSourcePrice(float sourcePrice) {
        this.sourcePrice = sourcePrice;
    }

    public void setTargetPrice(float targetPrice) {
        this.targetPrice = targetPrice;
    }

    public void setTimeTypeDesc(String timeTypeDesc) {
        this.timeTypeDesc = timeTypeDesc;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
