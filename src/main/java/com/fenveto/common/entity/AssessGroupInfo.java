/*
 * Holds one combination's details as a Serializable bean. It has long codes and identifiers
 * (authorizationUid, benchmarkCode, checkType, orgCode), an int researchFlag, and strings
 * including combName, companyAbbr, industryName, position, ms and txlj. The accessors only read or
 * assign fields. AssessInfo keeps a List of these, so this type must stay Serializable for an
 * AssessInfo holding them to serialize without NotSerializableException.
 */
package com.fenveto.common.entity;

import java.io.Serializable;

/**
 * @Title 组合详情
 */


public class AssessGroupInfo implements Serializable {

    /**
     * Java serialization compares this number on read. Changing it makes previously serialized
     * instances fail with InvalidClassException, so leave it unless the stored form is meant to
     * break.
     */
    private static final long serialVersionUID = 2212071594228975611L;

    /**
     * These four are longs, so values beyond the int range are stored without truncation.
     */
    private long authorizationUid;
    private long benchmarkCode;
    private long checkType;
    private long orgCode;
    /**
     * researchFlag is an int flag whose values this class does not define.
     */
    private int researchFlag;

    /**
     * String fields start as null and are returned exactly as set.
     */
    private String combName;
    private String companyAbbr;
    private String industryName;
    private String ms;
    private String position;
    private String txlj;

    public long getAuthorizationUid() {
        return authorizationUid;
    }

    public long getBenchmarkCode() {
        return benchmarkCode;
    }

    public long getCheckType() {
        return checkType;
    }

    public String getCombName() {
        return combName;
    }

    public String getCompanyAbbr() {
        return companyAbbr;
    }

    public String getIndustryName() {
        return industryName;
    }

    public String getMs() {
        return ms;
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

    public void setAuthorizationUid(long authorizationUid) {
        this.authorizationUid = authorizationUid;
    }

    public void setBenchmarkCode(long benchmarkCode) {
        this.benchmarkCode = benchmarkCode;
    }

    public void setCheckType(long checkType) {
        this.checkType = checkType;
    }

    public void setCombName(String combName) {
        this.combName = combName;
    }

    public void setCompanyAbbr(String companyAbbr) {
        this.companyAbbr = companyAbbr;
    }

    public void setIndustryName(String industryName) {
        this.industryName = industryName;
    }

    public void setMs(String ms) {
        this.ms = ms;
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
}
