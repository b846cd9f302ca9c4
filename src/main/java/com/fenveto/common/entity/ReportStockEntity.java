/*
 * Mutable stock quote entry: category and flag codes, an inner code, an abbreviation, a numeric
 * code with a separate suffix, the latest price and zdf. It is not Serializable, and every field
 * defaults to 0 or null until set.
 */
package com.fenveto.common.entity;

public class ReportStockEntity {
    private int categoryId;
    private int flag;
    private int innerCode;
    /**
     * Defaults to 0.0 when unset, so a price of 0 cannot be told apart from a missing price.
     */
    private double price;           //最新价
    private String secuAbbr;
    /**
     * An int, so leading zeros are lost: a code written "000001" is stored as 1. The suffix is
     * kept apart in its own field.
     */
    private int secuCode;
    private String suffix;
    /**
     * A double that defaults to 0.0 when unset.
     */
    private double zdf;           //涨跌幅

    public int getCategoryId() {
        return categoryId;
    }

    public int getFlag() {
        return flag;
    }

    public int getInnerCode() {
        return innerCode;
    }

    public double getPrice() {
        return price;
    }

    public String getSecuAbbr() {
        return secuAbbr;
    }

    public int getSecuCode() {
        return secuCode;
    }

    public String getSuffix() {
        return suffix;
    }

    public double getZdf() {
        return zdf;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setInnerCode(int innerCode) {
        this.innerCode = innerCode;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setSecuAbbr(String secuAbbr) {
        this.secuAbbr = secuAbbr;
    }

    public void setSecuCode(int secuCode) {
        this.secuCode = secuCode;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public void setZdf(double zdf) {
        this.zdf = zdf;
    }
}
