/*
 * Carries one honor-entry record for the home page: award, rank, industry and company names, the
 * analyst's name and identity type, the ids used to route to the product and content, and the list
 * of rated stocks. Every method is a plain getter or setter over one field, with no checks or
 * conversions.
 */
package com.fenveto.common.entity;

import java.util.List;

//主页-荣誉入口
public class HomeHonorInfo {
    private String awardName;//奖项名称
    /**
     * A long here, while HomeGoldTeamModel holds its product id as an int, so ids passed from
     * there widen without loss but the reverse can truncate.
     */
    private long  combId;
    private String companyName;//公司名称
    /**
     * Defaults to 0 until set, so a reader cannot tell an unset type from a real type 0.
     */
    private int  identityType;//身份类型
    private String industryName;//行业名称
    private long ipContentId;//路由ID

    private String rankName;//排名名称
    /**
     * The setter keeps the caller's list reference, so changes to that list are visible through
     * getStockList; it stays null until a list is assigned.
     */
    private List<HonorListStockInfo> stockList;//评级的个股集合
    private String userName;//分析师的姓名

    public String getAwardName() {
        return awardName;
    }

    public void setAwardName(String awardName) {
        this.awardName = awardName;
    }

    public long getCombId() {
        return combId;
    }

    public void setCombId(long combId) {
        this.combId = combId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public int getIdentityType() {
        return identityType;
    }

    public void setIdentityType(int identityType) {
        this.identityType = identityType;
    }

    public String getIndustryName() {
        return industryName;
    }

    public void setIndustryName(String industryName) {
        this.industryName = industryName;
    }

    public long getIpContentId() {
        return ipContentId;
    }

    public void setIpContentId(long ipContentId) {
        this.ipContentId = ipContentId;
    }

    public String getRankName() {
        return rankName;
    }

    public void setRankName(String rankName) {
        this.rankName = rankName;
    }

    public List<HonorListStockInfo> getStockList() {
        return stockList;
    }

    public void setStockList(List<HonorListStockInfo> stockList) {
        this.stockList = stockList;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
