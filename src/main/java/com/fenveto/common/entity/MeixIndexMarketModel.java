/*
 * Holds the values of one index quote: inner code, abbreviation, price, zd, zdf and an int
 * selection value, each stored and returned unchanged by plain accessors.
 */
package com.fenveto.common.entity;

/**
 * 市场指数 对应一条市场指数数据
 */
public class MeixIndexMarketModel {
    /**
     * An int rather than a boolean, so any number can be stored; its pair is isSelect() and
     * setSelect.
     */
    private int isSelect;
    private int innerCode;
    /**
     * zd, zdf and price are floats, which keep about seven significant decimal digits.
     */
    private float zd;
    private float zdf;
    private float price;
    private String secuAbbr;


    public int getInnerCode() {
        return innerCode;
    }

    public float getPrice() {
        return price;
    }

    public String getSecuAbbr() {
        return secuAbbr;
    }

    public float getZd() {
        return zd;
    }

    public float getZdf() {
        return zdf;
    }

    /**
     * Returns the stored int as it is, with no conversion to true or false.
     */
    public int isSelect() {
        return isSelect;
    }

    public void setInnerCode(int innerCode) {
        this.innerCode = innerCode;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public void setSecuAbbr(String secuAbbr) {
        this.secuAbbr = secuAbbr;
    }

    public void setSelect(int select) {
        isSelect = select;
    }

    public void setZd(float zd) {
        this.zd = zd;
    }

    public void setZdf(float zdf) {
        this.zdf = zdf;
    }
}
