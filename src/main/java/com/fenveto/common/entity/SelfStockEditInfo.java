/*
 * Carries one edit entry of three ints, flag, innerCode and sortNo, each behind a plain getter and
 * setter; all start at 0, so an entry never set reads as flag 0 and sortNo 0.
 */
package com.fenveto.common.entity;

public class SelfStockEditInfo {

    private int flag;
    private int innerCode;
    private int sortNo;

    public int getFlag() {
        return flag;
    }

    public int getInnerCode() {
        return innerCode;
    }

    public int getSortNo() {
        return sortNo;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setInnerCode(int innerCode) {
        this.innerCode = innerCode;
    }

    public void setSortNo(int sortNo) {
        this.sortNo = sortNo;
    }
}
