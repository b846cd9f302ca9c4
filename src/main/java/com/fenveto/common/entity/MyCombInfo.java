/*
 * Stores identity, name, industry and several numeric fields for one combination as a mutable bean
 * with paired getters and setters and no validation.
 */
package com.fenveto.common.entity;

public class MyCombInfo {
    private long combId;
    private String combName;
    /**
     * hideFlag is a plain int rather than a boolean, so any value, not only 0 or 1, is stored and
     * returned as given.
     */
    private int hideFlag;
    private int industryCode;
    private String industryName;
    private int industryType;
    /**
     * khbz is an int and ljsy a float; both are only stored and returned here and read as zero
     * until set.
     */
    private int khbz;
    private float ljsy;

    public long getCombId() {
        return this.combId;
    }

    public String getCombName() {
        return this.combName;
    }

    public int getHideFlag() {
        return this.hideFlag;
    }

    public int getIndustryCode() {
        return this.industryCode;
    }

    public String getIndustryName() {
        return this.industryName;
    }

    public int getIndustryType() {
        return this.industryType;
    }

    public int getKhbz() {
        return this.khbz;
    }

    public float getLjsy() {
        return this.ljsy;
    }

    public void setCombId(long combId) {
        this.combId = combId;
    }

    public void setCombName(String combName) {
        this.combName = combName;
    }

    public void setHideFlag(int hideFlag) {
        this.hideFlag = hideFlag;
    }

    public void setIndustryCode(int industryCode) {
        this.industryCode = industryCode;
    }

    public void setIndustryName(String industryName) {
        this.industryName = industryName;
    }

    public void setIndustryType(int industryType) {
        this.industryType = industryType;
    }

    public void setKhbz(int khbz) {
        this.khbz = khbz;
    }

    public void setLjsy(float ljsy) {
        this.ljsy = ljsy;
    }
}
