/*
 * Holds one shared entry as an int flag, an int innerCode and three Strings, each behind a plain
 * getter and setter. It defines CALL_OUT (-1) and CALL_IN (1), but setFlag accepts any int, and a
 * new object's flag is 0, which equals neither constant.
 */
package com.fenveto.common.entity;

import java.io.Serializable;

public class SharedStockDetailInfo implements Serializable {
    /**
     * 非持仓共享
     */
    public static final int CALL_OUT = -1;
    /**
     * 持仓共享
     */
    public static final int CALL_IN = 1;
    /**
     * The fixed serialVersionUID keeps serialized objects readable across compatible class
     * changes; changing it makes earlier serialized forms fail with InvalidClassException.
     */
    private static final long serialVersionUID = 656435406745697313L;
    private int flag;

    private int innerCode;

    /**
     * operateTime is kept as a String, so no parsing or format check happens here.
     */
    private String operateTime;

    private String secuAbbr;

    private String secuCode;

    public int getFlag() {
        return flag;
    }

    public int getInnerCode() {
        return innerCode;
    }

    public String getOperateTime() {
        return operateTime;
    }

    public String getSecuAbbr() {
        return secuAbbr;
    }

    public String getSecuCode() {
        return secuCode;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setInnerCode(int innerCode) {
        this.innerCode = innerCode;
    }

    public void setOperateTime(String operateTime) {
        this.operateTime = operateTime;
    }

    public void setSecuAbbr(String secuAbbr) {
        this.secuAbbr = secuAbbr;
    }

    public void setSecuCode(String secuCode) {
        this.secuCode = secuCode;
    }
}
