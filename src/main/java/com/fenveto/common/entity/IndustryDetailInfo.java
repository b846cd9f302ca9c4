/*
 * Holds one industry amount entry: a sign type, an inner code, a scale and an abbreviated name,
 * through plain getters and setters.
 */
package com.fenveto.common.entity;

/**
 * 行业的拥抱金额
 */

public class IndustryDetailInfo {

    /**
     * type : 0  //组合静态描述中行业名称后面符号(+或者 -)     1(+)  0(-)
     * innerCode : 3614
     * scale : 0.17
     * secuAbbr : 生物制品
     */

    private int type;
    private int innerCode;
    private double scale;
    private String secuAbbr;

    public int getInnerCode() {
        return innerCode;
    }

    public double getScale() {
        return scale;
    }

    public String getSecuAbbr() {
        return secuAbbr;
    }

    public int getType() {
        return type;
    }

    public void setInnerCode(int innerCode) {
        this.innerCode = innerCode;
    }

    public void setScale(double scale) {
        this.scale = scale;
    }

    public void setSecuAbbr(String secuAbbr) {
        this.secuAbbr = secuAbbr;
    }

    public void setType(int type) {

        this.type = type;
    }
}
