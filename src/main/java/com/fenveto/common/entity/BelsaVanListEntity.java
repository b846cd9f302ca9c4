/*
 * Holds one row of a BelsaVan list: names, company fields, rates and two lists, each as a private
 * field behind a plain getter and setter with no validation. It shares combDesc and uid with
 * BelsaVanDetailInfo but does not extend or reference it, so moving data between the two means
 * copying fields one by one. The lists are kept by reference, so the caller's list and this object
 * share changes.
 */
package com.fenveto.common.entity;

import java.util.List;

/**
 * Not Serializable, unlike BelsaVanDetailInfo, so it cannot be passed where a Serializable is
 * required.
 */
public class BelsaVanListEntity {
    /**
     * accumulatedRate, dayYieldRate and yearYieldRate are stored exactly as set, with no rounding
     * or range check, and can hold NaN or infinity if a caller passes them.
     */
    private double accumulatedRate;
    private String combDesc;
    private String combName;
    private int combPrivilege;
    /**
     * combRateList holds boxed Double values, so an element can be null, and unboxing a null
     * element to double throws NullPointerException.
     */
    private List<Double> combRateList;
    private List<String> combRuleBaseList;
    private String companyAbbr;
    private long companyCode;
    private double dayYieldRate;
    /**
     * hideFlag, combPrivilege, isExcellentComb and khbz are ints rather than booleans, and no
     * allowed values are enforced here; each reads 0 until set.
     */
    private int hideFlag;
    /**
     * id, uid and companyCode are longs, unlike the String id in BelsaVanDetailInfo.
     */
    private long id;
    /**
     * The int property keeps an is prefix in its accessor names, getIsExcellentComb and
     * setIsExcellentComb, so it is not read as a boolean property.
     */
    private int isExcellentComb;
    private int khbz;
    private long uid;
    /**
     * userName corresponds to the name read by getName in BelsaVanDetailInfo, so copying goes from
     * getUserName to setName.
     */
    private String userName;
    private double yearYieldRate;

    public double getAccumulatedRate() {
        return this.accumulatedRate;
    }

    public String getCombDesc() {
        return this.combDesc;
    }

    public String getCombName() {
        return this.combName;
    }

    public int getCombPrivilege() {
        return this.combPrivilege;
    }

    public List<Double> getCombRateList() {
        return this.combRateList;
    }

    public List<String> getCombRuleBaseList() {
        return this.combRuleBaseList;
    }

    public String getCompanyAbbr() {
        return this.companyAbbr;
    }

    public long getCompanyCode() {
        return this.companyCode;
    }

    public double getDayYieldRate() {
        return this.dayYieldRate;
    }

    public int getHideFlag() {
        return this.hideFlag;
    }

    public long getId() {
        return this.id;
    }

    public int getIsExcellentComb() {
        return this.isExcellentComb;
    }

    public int getKhbz() {
        return this.khbz;
    }

    public long getUid() {
        return this.uid;
    }

    public String getUserName() {
        return this.userName;
    }

    public double getYearYieldRate() {
        return this.yearYieldRate;
    }

    public void setAccumulatedRate(double accumulatedRate) {
        this.accumulatedRate = accumulatedRate;
    }

    public void setCombDesc(String combDesc) {
        this.combDesc = combDesc;
    }

    public void setCombName(String combName) {
        this.combName = combName;
    }

    public void setCombPrivilege(int combPrivilege) {
        this.combPrivilege = combPrivilege;
    }

    public void setCombRateList(List<Double> combRateList) {
        this.combRateList = combRateList;
    }

    public void setCombRuleBaseList(List<String> combRuleBaseList) {
        this.combRuleBaseList = combRuleBaseList;
    }

    public void setCompanyAbbr(String companyAbbr) {
        this.companyAbbr = companyAbbr;
    }

    public void setCompanyCode(long companyCode) {
        this.companyCode = companyCode;
    }

    public void setDayYieldRate(double dayYieldRate) {
        this.dayYieldRate = dayYieldRate;
    }

    public void setHideFlag(int hideFlag) {
        this.hideFlag = hideFlag;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIsExcellentComb(int isExcellentComb) {
        this.isExcellentComb = isExcellentComb;
    }

    public void setKhbz(int khbz) {
        this.khbz = khbz;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setYearYieldRate(double yearYieldRate) {
        this.yearYieldRate = yearYieldRate;
    }
}
