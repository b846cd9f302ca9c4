/*
 * Describes one stock entry (code, abbreviation, class, rank, yield and flags) in private fields
 * behind plain getters and setters.
 */
package com.fenveto.common.entity;

import java.io.Serializable;

/**
 * Every field is a primitive or a String, so default serialization needs no other classes. No
 * serialVersionUID is declared, so one is derived from the class shape and changes when members
 * change.
 */
public class AddDiscussStockInfo implements Serializable {
    private int innerCode;
    private int rank;
    private String secuAbbr;
    private int secuClass;
    private int secuCode;
    private String suffix;
    private float yieldRate;
    /**
     * An int flag with accessors, unlike goldFlag, which is a boolean.
     */
    private int addFlag;

    //控制是否从我的关注中启动的股票信息添加
    private int startInsert;
    private boolean goldFlag;//是否标注为黄金

    public int getAddFlag() {
        return addFlag;
    }

    public void setAddFlag(int addFlag) {
        this.addFlag = addFlag;
    }

    public int getInnerCode() {
        return innerCode;
    }

    public void setInnerCode(int innerCode) {
        this.innerCode = innerCode;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getSecuAbbr() {
        return secuAbbr;
    }

    public void setSecuAbbr(String secuAbbr) {
        this.secuAbbr = secuAbbr;
    }

    public int getSecuClass() {
        return secuClass;
    }

    public void setSecuClass(int secuClass) {
        this.secuClass = secuClass;
    }

    public int getSecuCode() {
        return secuCode;
    }

    public void setSecuCode(int secuCode) {
        this.secuCode = secuCode;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public float getYieldRate() {
        return yieldRate;
    }

    public void setYieldRate(float yieldRate) {
        this.yieldRate = yieldRate;
    }

    /**
     * The is-prefix accessor makes bean introspection report the property as goldFlag.
     */
    public boolean isGoldFlag() {
        return goldFlag;
    }

    public void setGoldFlag(boolean goldFlag) {
        this.goldFlag = goldFlag;
    }
}
