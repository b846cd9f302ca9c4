/*
 * Flat data for one security on a list of analyst recommendations. It holds the security's codes
 * and names, closing price, industry, brokerage, recommendation count, a status, a jump URL, one
 * analyst name and a list of avatar URLs. Only getters and setters exist, and none of them derives
 * one field from another.
 */
package com.fenveto.common.entity;

import java.util.List;

public class BrokerGoldHomeEntity {
    /**
     * closePrise and monthRate are floats, which keep about seven significant digits; for example,
     * 1234567.89 is stored as 1234567.875 and prints as 1234567.9.
     */
    private float closePrise; //收盘价
    private String companyAbbr;// 证券公司简称
    /**
     * companyCode is an int, while BrokerOrgInfo holds its org code as a long, so a code above
     * Integer.MAX_VALUE cannot fit in this field.
     */
    private int companyCode; //证券公司编码
    /**
     * The avatar list is stored by reference and is null until set, while userName is a single
     * String, so the number of avatars does not have to match one name.
     */
    private List<String> headImageUrls;//分析师头像
    private int industryCode;//所属行业
    private String industryName;//所属行业名称
    private int innerCode;//证券编码
    private float monthRate;//近一月累计收益率
    /**
     * recommendNum is not derived from headImageUrls.size(), so 5 recommendations may arrive with
     * 3 avatar URLs.
     */
    private int recommendNum;//推荐数
    private String secuAbbr;//证券简称
    private String secuCode;//证券代码
    /**
     * status is a free-form String rather than a numeric code, so any check against it has to
     * compare text.
     */
    private String status;//状态
    private String suffix;//后缀
    private String urlFunction;//跳转地址
    private String userName; //分析师人名
    
    public float getClosePrise() {
        return closePrise;
    }
    
    public String getCompanyAbbr() {
        return companyAbbr;
    }
    
    public int getCompanyCode() {
        return companyCode;
    }
    
    public List<String> getHeadImageUrls() {
        return headImageUrls;
    }
    
    public int getIndustryCode() {
        return industryCode;
    }
    
    public String getIndustryName() {
        return industryName;
    }
    
    public int getInnerCode() {
        return innerCode;
    }
    
    public float getMonthRate() {
        return monthRate;
    }
    
    public int getRecommendNum() {
        return recommendNum;
    }
    
    public String getSecuAbbr() {
        return secuAbbr;
    }
    
    public String getSecuCode() {
        return secuCode;
    }
    
    public String getStatus() {
        return status;
    }
    
    public String getSuffix() {
        return suffix;
    }
    
    public String getUrlFunction() {
        return urlFunction;
    }
    
    public String getUserName() {
        return userName;
    }
    
    public void setClosePrise(float closePrise) {
        this.closePrise = closePrise;
    }
    
    public void setCompanyAbbr(String companyAbbr) {
        this.companyAbbr = companyAbbr;
    }
    
    public void setCompanyCode(int companyCode) {
        this.companyCode = companyCode;
    }
    
    public void setHeadImageUrls(List<String> headImageUrls) {
        this.headImageUrls = headImageUrls;
    }
    
    public void setIndustryCode(int industryCode) {
        this.industryCode = industryCode;
    }
    
    public void setIndustryName(String industryName) {
        this.industryName = industryName;
    }
    
    public void setInnerCode(int innerCode) {
        this.innerCode = innerCode;
    }
    
    public void setMonthRate(float monthRate) {
        this.monthRate = monthRate;
    }
    
    public void setRecommendNum(int recommendNum) {
        this.recommendNum = recommendNum;
    }
    
    public void setSecuAbbr(String secuAbbr) {
        this.secuAbbr = secuAbbr;
    }
    
    public void setSecuCode(String secuCode) {
        this.secuCode = secuCode;
    }
    
    public void setStatus(String status) {
        this.status = status;
    }
    
    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }
    
    public void setUrlFunction(String urlFunction) {
        this.urlFunction = urlFunction;
    }
    
    public void setUserName(String userName) {
        this.userName = userName;
    }
}
