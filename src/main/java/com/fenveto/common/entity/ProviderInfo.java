/*
 * Mutable holder for one service provider: logo, company name and code, follow state, head image
 * URL and counts of reports, analysts, services, combinations and activities. Every accessor
 * passes its field through unchanged.
 */
package com.fenveto.common.entity;

public class ProviderInfo {
    /**
     * logo and headImageUrl are separate image URLs, each set on its own; neither falls back to
     * the other.
     */
    private String logo;
    private String companyName;
    private int companyCode;        //服务商code
    /**
     * isFocus is an int, not a boolean, so callers compare the code directly; it reads 0 until
     * set.
     */
    private int isFocus;            //是否关注
    private String headImageUrl;
    /**
     * The five counts are ints that read 0 when unset, so 0 cannot tell an empty count from a
     * missing one.
     */
    private int reportNum;
    private int analystNum;
    private int serviceNum;
    private int combNum;
    private int activityNum;

    public int getActivityNum() {
        return activityNum;
    }

    public int getAnalystNum() {
        return analystNum;
    }

    public int getCombNum() {
        return combNum;
    }

    public int getCompanyCode() {
        return companyCode;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public int getIsFocus() {
        return isFocus;
    }

    public String getLogo() {
        return logo;
    }

    public int getReportNum() {
        return reportNum;
    }

    public int getServiceNum() {
        return serviceNum;
    }

    public void setActivityNum(int activityNum) {
        this.activityNum = activityNum;
    }

    public void setAnalystNum(int analystNum) {
        this.analystNum = analystNum;
    }

    public void setCombNum(int combNum) {
        this.combNum = combNum;
    }

    public void setCompanyCode(int companyCode) {
        this.companyCode = companyCode;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setHeadImageUrl(String headImageUrl) {
        this.headImageUrl = headImageUrl;
    }

    public void setIsFocus(int isFocus) {
        this.isFocus = isFocus;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setReportNum(int reportNum) {
        this.reportNum = reportNum;
    }

    public void setServiceNum(int serviceNum) {
        this.serviceNum = serviceNum;
    }
}
