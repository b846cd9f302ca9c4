/*
 * Holds one portfolio row for the stock radar page as a serializable bean. Each private field has
 * a plain getter and setter with no checks, except that the org-name accessors read and write the
 * companyAbbr field.
 */
package com.fenveto.common.entity;

import java.io.Serializable;

/**
 * 股票雷达页组合实体类
 *
 */
public class StockGroupData implements Serializable {

    /**
     * Fixed id for Java serialization; if it changes, streams written with the old value fail to
     * deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -2683724370415771876L;

    private long authorCode;
    private String authorHeadImgUrl;
    private long combId;
    private String combName;
    private String companyAbbr;
    private int flag;
    private String industryName;
    /**
     * Kept as a String exactly as set; nothing here parses or checks the time format.
     */
    private String lastAdujustPositionTime;
    /**
     * ljsy, mysy and mzsy are Strings while the other rates are floats, so they hold whatever text
     * is set and read null when never set, rather than defaulting to 0.
     */
    private String ljsy;
    private float accumulatedContribute;//美享累计贡献
    private String mysy;//美享收益
    private String mzsy;//美赞收益
    private long orgCode;
    /**
     * Float fields read 0 when never set, so a 0 here cannot be told apart from a missing value.
     */
    private float position;//仓位
    private float positionRate;//仓位变动比例
    private float secuLjyl;//美赞累计益率
    private String userName;

    public float getAccumulatedContribute() {
        return accumulatedContribute;
    }

    public long getAuthorCode() {
        return authorCode;
    }

    public String getAuthorHeadImgUrl() {
        return authorHeadImgUrl;
    }

    public long getCombId() {
        return combId;
    }

    public String getCombName() {
        return combName;
    }

    public String getCompanyAbbr() {
        return companyAbbr;
    }

    public int getFlag() {
        return flag;
    }

    public String getIndustryName() {
        return industryName;
    }

    public String getLastAdujustPositionTime() {
        return lastAdujustPositionTime;
    }

    public String getLjsy() {
        return ljsy;
    }

    public String getMysy() {
        return mysy;
    }

    public String getMzsy() {
        return mzsy;
    }

    public long getOrgCode() {
        return orgCode;
    }

    /**
     * There is no separate org name field: this returns companyAbbr, so a value set through
     * setCompanyAbbr shows up here too.
     */
    public String getOrgName() {
        return companyAbbr;
    }

    public float getPosition() {
        return position;
    }

    public float getPositionRate() {
        return positionRate;
    }

    public float getSecuLjyl() {
        return secuLjyl;
    }

    public String getUserName() {
        return userName;
    }

    public void setAccumulatedContribute(float accumulatedContribute) {
        this.accumulatedContribute = accumulatedContribute;
    }

    public void setAuthorCode(long authorCode) {
        this.authorCode = authorCode;
    }

    public void setAuthorHeadImgUrl(String authorHeadImgUrl) {
        this.authorHeadImgUrl = authorHeadImgUrl;
    }

    public void setCombId(long combId) {
        this.combId = combId;
    }

    public void setCombName(String combName) {
        this.combName = combName;
    }

    public void setCompanyAbbr(String companyAbbr) {
        this.companyAbbr = companyAbbr;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setIndustryName(String industryName) {
        this.industryName = industryName;
    }

    public void setLastAdujustPositionTime(String lastAdujustPositionTime) {
        this.lastAdujustPositionTime = lastAdujustPositionTime;
    }

    public void setLjsy(String ljsy) {
        this.ljsy = ljsy;
    }

    public void setMysy(String mysy) {
        this.mysy = mysy;
    }

    public void setMzsy(String mzsy) {
        this.mzsy = mzsy;
    }

    public void setOrgCode(long orgCode) {
        this.orgCode = orgCode;
    }

    /**
     * Overwrites companyAbbr, so setOrgName and setCompanyAbbr share one slot, and whichever runs
     * last decides what both getters return.
     */
    public void setOrgName(String companyAbbr) {
        this.companyAbbr = companyAbbr;
    }

    public void setPosition(float position) {
        this.position = position;
    }

    public void setPositionRate(float positionRate) {
        this.positionRate = positionRate;
    }

    public void setSecuLjyl(float secuLjyl) {
        this.secuLjyl = secuLjyl;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
