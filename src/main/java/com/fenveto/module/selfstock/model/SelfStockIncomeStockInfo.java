/*
 * Describes one security for display: a float price and float day rate, an integer code and class,
 * and a string abbreviation, code and suffix. Values pass through the accessors unchanged.
 */
package com.fenveto.module.selfstock.model;

public class SelfStockIncomeStockInfo {
    /**
     * Float, so a day rate near 0.1 is kept to roughly seven significant digits; unset, it reads
     * 0.
     */
    private float dateRate;
    private int innerCode;
    private float price;
    private String secuAbbr;
    /**
     * An int code with no range checked here; 0 when never set.
     */
    private int secuClass;
    private String secuCode;
    private String suffix;

    public float getDateRate() {
        return this.dateRate;
    }

    public int getInnerCode() {
        return this.innerCode;
    }

    public float getPrice() {
        return this.price;
    }

    public String getSecuAbbr() {
        return this.secuAbbr;
    }

    public int getSecuClass() {
        return this.secuClass;
    }

    public String getSecuCode() {
        return this.secuCode;
    }

    public String getSuffix() {
        return this.suffix;
    }

    public void setDateRate(float dateRate) {
        this.dateRate = dateRate;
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

    public void setSecuClass(int secuClass) {
        this.secuClass = secuClass;
    }

    public void setSecuCode(String secuCode) {
        this.secuCode = secuCode;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }
}
