/*
 * Holds one researcher entry: long id and orgCode, the int fields lb, researchFlag and addCount,
 * and display strings for position, userName, companyAbbr, txlj and industryName. Accessors only
 * read or assign fields, with no checks.
 */
package com.fenveto.common.entity;

/**
 * @Title 研究员
 */

public class AssessResearcherInfo {
    /**
     * orgCode is a long, the same type as AssessGroupInfo.orgCode, so values move between the two
     * without conversion.
     */
    private long orgCode;
    private int lb;
    private long id;

    /**
     * Strings start as null and are returned exactly as set.
     */
    private String position;
    private String userName;
    private String companyAbbr;
    private String txlj;
    private String industryName;

    /**
     * researchFlag is an int flag whose values this class does not define.
     */
    private int researchFlag;
    /**
     * addCount starts at 0 and changes only through setAddCount. Nothing here increments it.
     */
    private int addCount;

    public int getAddCount() {
        return addCount;
    }

    public String getCompanyAbbr() {
        return companyAbbr;
    }

    public long getId() {
        return id;
    }

    public String getIndustryName() {
        return industryName;
    }

    public int getLb() {
        return lb;
    }

    public long getOrgCode() {
        return orgCode;
    }

    public String getPosition() {
        return position;
    }

    public int getResearchFlag() {
        return researchFlag;
    }

    public String getTxlj() {
        return txlj;
    }

    public String getUserName() {
        return userName;
    }

    public void setAddCount(int addCount) {
        this.addCount = addCount;
    }

    public void setCompanyAbbr(String companyAbbr) {
        this.companyAbbr = companyAbbr;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIndustryName(String industryName) {
        this.industryName = industryName;
    }

    public void setLb(int lb) {
        this.lb = lb;
    }

    public void setOrgCode(long orgCode) {
        this.orgCode = orgCode;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setResearchFlag(int researchFlag) {
        this.researchFlag = researchFlag;
    }

    public void setTxlj(String txlj) {
        this.txlj = txlj;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
