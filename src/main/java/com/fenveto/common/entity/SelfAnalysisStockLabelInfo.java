/*
 * Holds four label values, innerCode, secuCode, secuAbbr and secuClass, each behind a getter and
 * setter with no checks; the ints start at 0 and the Strings at null until set.
 */
package com.fenveto.common.entity;

public class SelfAnalysisStockLabelInfo{
    /**
     * innerCode is an int, the same type as innerCode in SelfStockEditInfo and
     * SharedStockDetailInfo, so values move between them without conversion.
     */
    private int innerCode;
    private String secuAbbr;
    private int secuClass;
    private String secuCode;

    public int getInnerCode() {
        return innerCode;
    }

    public String getSecuAbbr() {
        return secuAbbr;
    }

    public int getSecuClass() {
        return secuClass;
    }

    public String getSecuCode() {
        return secuCode;
    }

    public void setInnerCode(int innerCode) {
        this.innerCode = innerCode;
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
}
