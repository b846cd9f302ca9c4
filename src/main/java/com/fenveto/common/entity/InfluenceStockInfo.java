/*
 * Describes one security in an influence ranking: its code, suffix, inner code, abbreviation,
 * influence value, rank and a selection flag. Nothing here computes rank or influenceValue; each
 * holds whatever a caller sets and stays 0 until then.
 */
package com.fenveto.common.entity;

public class InfluenceStockInfo {
    private String secuCode ;
    private String suffix ;
    private int innerCode ;
    private String secuAbbr ;
    private double influenceValue ;
    /**
     * Rank is not derived from influenceValue here, so a list sorted by one is ordered by the
     * other only if the caller keeps them in step.
     */
    private int rank ;

    /**
     * Defaults to false and, as in IndustryEntity, is exposed through isSelect and setSelect as a
     * property named select.
     */
    private boolean isSelect ;

    public double getInfluenceValue() {
        return influenceValue;
    }

    public int getInnerCode() {
        return innerCode;
    }

    public int getRank() {
        return rank;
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

    public boolean isSelect() {
        return isSelect;
    }

    public void setInfluenceValue(double influenceValue) {
        this.influenceValue = influenceValue;
    }

    public void setInnerCode(int innerCode) {
        this.innerCode = innerCode;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setSecuAbbr(String secuAbbr) {
        this.secuAbbr = secuAbbr;
    }

    public void setSecuCode(String secuCode) {
        this.secuCode = secuCode;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }
}
