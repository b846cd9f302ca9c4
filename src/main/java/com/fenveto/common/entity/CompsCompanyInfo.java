/*
 * Holds one comparable-company row: a security code, suffix and abbreviation, an icon URL, a
 * description, and the metrics cap, pb, pe, ps, roe, ecagr and scagr. Every metric is a String, so
 * the object stores whatever text arrives and does no rounding, parsing or formatting.
 */
package com.fenveto.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Server entity (Gson) with the fields its pages read and write.
 */
public class CompsCompanyInfo implements Serializable {
    private String secuAbbr;
    /**
     * cap and the other metric fields are text. Sorting or summing them needs Double.parseDouble,
     * which throws NumberFormatException on non-numeric text and NullPointerException on null.
     * Sorting the raw text puts "9.5" after "12.0".
     */
    private String cap;
    private String des;
    private String ecagr;
    private String hqIconUrl;
    private String pb;
    private String pe;
    private String ps;
    private String roe;
    private String scagr;
    private String secuCode;
    /**
     * secuCode and suffix together identify the security. CompsH5Callback carries a pair with the
     * same names and String types, and HonorListStockInfo carries one as stockCode and suffix.
     */
    private String suffix;

    public CompsCompanyInfo() {
    }

    public String getSecuAbbr() {
        return secuAbbr;
    }

    public void setSecuAbbr(String secuAbbr) {
        this.secuAbbr = secuAbbr;
    }

    public String getCap() {
        return cap;
    }

    public void setCap(String cap) {
        this.cap = cap;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getEcagr() {
        return ecagr;
    }

    public void setEcagr(String ecagr) {
        this.ecagr = ecagr;
    }

    public String getHqIconUrl() {
        return hqIconUrl;
    }

    public void setHqIconUrl(String hqIconUrl) {
        this.hqIconUrl = hqIconUrl;
    }

    public String getPb() {
        return pb;
    }

    public void setPb(String pb) {
        this.pb = pb;
    }

    public String getPe() {
        return pe;
    }

    public void setPe(String pe) {
        this.pe = pe;
    }

    public String getPs() {
        return ps;
    }

    public void setPs(String ps) {
        this.ps = ps;
    }

    public String getRoe() {
        return roe;
    }

    public void setRoe(String roe) {
        this.roe = roe;
    }

    public String getScagr() {
        return scagr;
    }

    public void setScagr(String scagr) {
        this.scagr = scagr;
    }

    public String getSecuCode() {
        return secuCode;
    }

    public void setSecuCode(String secuCode) {
        this.secuCode = secuCode;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }
}
