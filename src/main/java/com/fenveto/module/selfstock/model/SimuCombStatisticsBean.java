/*
 * Holds a current and a maximum count plus four ratios (institute, other, private, public) as
 * plain fields with getters and setters. Nothing checks that the current count stays within the
 * maximum, or that the ratios add up to any total.
 */
package com.fenveto.module.selfstock.model;

public class SimuCombStatisticsBean {
    /**
     * 当前组合数
     */
    private int currentSimubCount;
    /**
     * 机构占比
     */
    private float instituteRatio;
    /**
     * 最大组合数
     */
    private int limitSimubcount;
    /**
     * 其他占比
     */
    private float otherRatio;
    /**
     * Unlike its neighbours, privateRatio has no description; like them, it stays 0.0 until its
     * setter runs.
     */
    private float privateRatio;
    /**
     * 公募占比
     */
    private float publicRatio;

    public int getCurrentSimubCount() {
        return currentSimubCount;
    }

    public float getInstituteRatio() {
        return instituteRatio;
    }

    /**
     * Accessors spell this name with a lowercase c, as limitSimubcount, unlike currentSimubCount,
     * so JavaBeans naming derives the property name limitSimubcount.
     */
    public int getLimitSimubcount() {
        return limitSimubcount;
    }

    public float getOtherRatio() {
        return otherRatio;
    }

    public float getPrivateRatio() {
        return privateRatio;
    }

    public float getPublicRatio() {
        return publicRatio;
    }

    public void setCurrentSimubCount(int currentSimubCount) {
        this.currentSimubCount = currentSimubCount;
    }

    public void setInstituteRatio(float instituteRatio) {
        this.instituteRatio = instituteRatio;
    }

    public void setLimitSimubcount(int limitSimubcount) {
        this.limitSimubcount = limitSimubcount;
    }

    public void setOtherRatio(float otherRatio) {
        this.otherRatio = otherRatio;
    }

    public void setPrivateRatio(float privateRatio) {
        this.privateRatio = privateRatio;
    }

    public void setPublicRatio(float publicRatio) {
        this.publicRatio = publicRatio;
    }
}
