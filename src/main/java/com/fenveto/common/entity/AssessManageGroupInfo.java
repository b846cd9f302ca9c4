/*
 * Holds one row describing a combination for management: its combId and combName, uid and
 * userName, and companyCode. It also has industry code and name, checkType with checkTypeName,
 * createTime, txlj and jgmc, plus the int flags khbz, isExcellentComb and combVipFlag. Each
 * accessor reads or writes one field with no checks. Unlike AssessGroupInfo, this class does not
 * implement Serializable.
 */
package com.fenveto.common.entity;

public class AssessManageGroupInfo {

    private String combName;
    private String jgmc;
    /**
     * checkTypeName is stored apart from checkType, and nothing here keeps the two in step. A
     * caller changing one must update the other itself.
     */
    private String checkTypeName;
    private String userName;
    private String industryName;
    private String txlj;
    /**
     * createTime is a raw string and is not parsed or validated.
     */
    private String createTime;
    /**
     * uid, companyCode, checkType and combId are longs, while industryCode is an int. Values are
     * stored without conversion between them.
     */
    private long uid;
    private long companyCode;
    private int industryCode;
    private long checkType;
    /**
     * khbz, isExcellentComb and combVipFlag are int flags starting at 0. Their meanings are not
     * defined in this class.
     */
    private int khbz;
    private int isExcellentComb;
    private int combVipFlag;

    private long combId;

    public long getCheckType() {
        return checkType;
    }

    public String getCheckTypeName() {
        return checkTypeName;
    }

    public long getCombId() {
        return combId;
    }

    public String getCombName() {
        return combName;
    }

    public int getCombVipFlag() {
        return combVipFlag;
    }

    public long getCompanyCode() {
        return companyCode;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getIndustryCode() {
        return industryCode;
    }

    public String getIndustryName() {
        return industryName;
    }

    public int getIsExcellentComb() {
        return isExcellentComb;
    }

    public String getJgmc() {
        return jgmc;
    }

    public int getKhbz() {
        return khbz;
    }

    public String getTxlj() {
        return txlj;
    }

    public long getUid() {
        return uid;
    }

    public String getUserName() {
        return userName;
    }

    public void setCheckType(long checkType) {
        this.checkType = checkType;
    }

    public void setCheckTypeName(String checkTypeName) {
        this.checkTypeName = checkTypeName;
    }

    public void setCombId(long combId) {
        this.combId = combId;
    }

    public void setCombName(String combName) {
        this.combName = combName;
    }

    public void setCombVipFlag(int combVipFlag) {
        this.combVipFlag = combVipFlag;
    }

    public void setCompanyCode(long companyCode) {
        this.companyCode = companyCode;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setIndustryCode(int industryCode) {
        this.industryCode = industryCode;
    }

    public void setIndustryName(String industryName) {
        this.industryName = industryName;
    }

    public void setIsExcellentComb(int isExcellentComb) {
        this.isExcellentComb = isExcellentComb;
    }

    public void setJgmc(String jgmc) {
        this.jgmc = jgmc;
    }

    public void setKhbz(int khbz) {
        this.khbz = khbz;
    }

    public void setTxlj(String txlj) {
        this.txlj = txlj;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
