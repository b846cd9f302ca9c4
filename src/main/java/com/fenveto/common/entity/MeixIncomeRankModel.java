/*
 * Adds to the JsonBean it extends a security row made of an inner code, security code, suffix,
 * abbreviation, a float zdf and a combs list of UpTopTwoGroupInfo, each held by a plain accessor
 * pair.
 */
package com.fenveto.common.entity;

import com.fenveto.module.calendar.live.classroom.bean.JsonBean;

import java.util.List;

public class MeixIncomeRankModel extends JsonBean {

    private int innerCode;
    private String secuCode;
    private String suffix;
    private String secuAbbr;
    private float zdf;

    /**
     * Returns the stored combs list itself, or null if setCombs was never called.
     */
    public List<UpTopTwoGroupInfo> getCombs() {
        return combs;
    }

    public int getInnerCode() {
        return innerCode;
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

    public float getZdf() {
        return zdf;
    }

    public void setCombs(List<UpTopTwoGroupInfo> combs) {
        this.combs = combs;
    }

    public void setInnerCode(int innerCode) {
        this.innerCode = innerCode;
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

    public void setZdf(float zdf) {
        this.zdf = zdf;
    }

    /**
     * Declared after the accessors; Java finds fields by name wherever they are declared, so the
     * methods above can use it.
     */
    private List<UpTopTwoGroupInfo> combs;

}
