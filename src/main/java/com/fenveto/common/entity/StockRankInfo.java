/*
 * Holds one row of a stock ranking: the security's identity, price and change rate, a heat figure,
 * a holding status, a feature tag and the groups the stock belongs to. It is a plain mutable
 * record in which the getters return what the setters stored, with no checks on any value.
 */
package com.fenveto.common.entity;

import java.util.List;

public class StockRankInfo {

    /**
     * 证券ID
     */
    public int innerCode;
    /**
     * 证券CODE
     */
    private String secuCode;
    /**
     * 证券简称
     */
    private String secuAbbr;
    /**
     * 后缀
     */
    private String surfix;
    /**
     * 所属股组列表 组合ID，组合简称
     */
    private List<GroupLabelInfo> labels;
    /**
     * 当前股票市价
     */
    private double price;
    /**
     * 涨跌幅
     */
    private double rate;
    /**
     * 增长热度值
     */
    private int heatNum;
    /**
     * 是否持有
     */
    private int isHold;
    /**
     * 特征标签
     */
    private String featureTag;

    public String getFeatureTag() {
        return featureTag;
    }

    public int getHeatNum() {
        return heatNum;
    }

    /**
     * innerCode is also declared public, so it can be read or written directly as well as through
     * this getter and setInnerCode. Both paths reach the same field, so a direct write is seen
     * here.
     */
    public int getInnerCode() {
        return innerCode;
    }

    public int getIsHold() {
        return isHold;
    }

    public List<GroupLabelInfo> getLabels() {
        return labels;
    }

    public double getPrice() {
        return price;
    }

    public double getRate() {
        return rate;
    }

    public String getSecuAbbr() {
        return secuAbbr;
    }

    public String getSecuCode() {
        return secuCode;
    }

    /**
     * The spelling surfix is used in the field, the getter and the setter alike, so a JavaBeans
     * property derived from these accessors is named surfix.
     */
    public String getSurfix() {
        return surfix;
    }

    public void setFeatureTag(String featureTag) {
        this.featureTag = featureTag;
    }

    public void setHeatNum(int heatNum) {
        this.heatNum = heatNum;
    }

    public void setInnerCode(int innerCode) {
        this.innerCode = innerCode;
    }

    /**
     * isHold is an int and any value is accepted, with no restriction to 0 or 1.
     */
    public void setIsHold(int isHold) {
        this.isHold = isHold;
    }

    /**
     * The list reference is stored without copying, so later changes to the caller's list appear
     * through getLabels, and null stays null.
     */
    public void setLabels(List<GroupLabelInfo> labels) {
        this.labels = labels;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    public void setSecuAbbr(String secuAbbr) {
        this.secuAbbr = secuAbbr;
    }

    public void setSecuCode(String secuCode) {
        this.secuCode = secuCode;
    }

    public void setSurfix(String surfix) {
        this.surfix = surfix;
    }
}
