/*
 * Mutable holder for one security's details, a report id and a list of CompanyInfoListBean
 * entries, each field reached through a plain getter and setter. Nothing is computed or checked:
 * numeric fields start at 0, Strings and the list start at null, and each value is returned
 * exactly as stored.
 */
package com.fenveto.common.entity;

import java.util.List;

public class HomeBrokerStockViewEntity {
    private int innerCode;
    private String secuCode;
    private String secuAbbr;
    private String suffix;
    /**
     * monthRate is a float, so a rate given as 0.1 is held as the nearest float, about
     * 0.100000001, rather than exactly.
     */
    private float monthRate;
    private String label;
    private String title;
    private String industryCode;
    private String industryName;
    private String urlFunction;
    /**
     * recommendNum is stored separately from companyInfoList, so nothing keeps it equal to the
     * list's size. Callers that need the number of entries must read the list itself.
     */
    private int recommendNum;
    /**
     * reportId is the only long field; innerCode and recommendNum are ints, so ids above
     * 2147483647 fit only in reportId.
     */
    private long reportId;

    /**
     * The list is held by reference, so the caller that passed it to setCompanyInfoList still
     * shares it, and that caller's later edits appear through getCompanyInfoList.
     */
    private List<CompanyInfoListBean> companyInfoList;

    /**
     * Static nested class, so entries can be built without an outer instance. All four fields are
     * Strings that default to null and are stored with no checks.
     */
    public static class CompanyInfoListBean {
        private String companyCode;
        private String companyAbbr;
        private String recommendDesc;
        private String headUrl;

        public String getCompanyAbbr() {
            return companyAbbr;
        }

        public String getCompanyCode() {
            return companyCode;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public String getRecommendDesc() {
            return recommendDesc;
        }

        public void setCompanyAbbr(String companyAbbr) {
            this.companyAbbr = companyAbbr;
        }

        public void setCompanyCode(String companyCode) {
            this.companyCode = companyCode;
        }

        public void setHeadUrl(String headUrl) {
            this.headUrl = headUrl;
        }

        public void setRecommendDesc(String recommendDesc) {
            this.recommendDesc = recommendDesc;
        }
    }

    public List<CompanyInfoListBean> getCompanyInfoList() {
        return companyInfoList;
    }

    public String getIndustryCode() {
        return industryCode;
    }

    public String getIndustryName() {
        return industryName;
    }

    public int getInnerCode() {
        return innerCode;
    }

    public String getLabel() {
        return label;
    }

    public float getMonthRate() {
        return monthRate;
    }

    public int getRecommendNum() {
        return recommendNum;
    }

    public long getReportId() {
        return reportId;
    }

    public String getSecuAbbr() {
        return secuAbbr;
    }

    public String getSecuCode() {
        return secuCode;
    }

    public String getSuffix() {
        return suffix;
    }

    public String getTitle() {
        return title;
    }

    public String getUrlFunction() {
        return urlFunction;
    }

    public void setCompanyInfoList(List<CompanyInfoListBean> companyInfoList) {
        this.companyInfoList = companyInfoList;
    }

    public void setIndustryCode(String industryCode) {
        this.industryCode = industryCode;
    }

    public void setIndustryName(String industryName) {
        this.industryName = industryName;
    }

    public void setInnerCode(int innerCode) {
        this.innerCode = innerCode;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setMonthRate(float monthRate) {
        this.monthRate = monthRate;
    }

    public void setRecommendNum(int recommendNum) {
        this.recommendNum = recommendNum;
    }

    public void setReportId(long reportId) {
        this.reportId = reportId;
    }

    public void setSecuAbbr(String secuAbbr) {
        this.secuAbbr = secuAbbr;
    }

    public void setSecuCode(String secuCode) {
        this.secuCode = secuCode;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrlFunction(String urlFunction) {
        this.urlFunction = urlFunction;
    }
}
