/*
 * Serializable holder for one security draft under a combId: code, abbreviation, inner code and
 * thumbnail URL. Every field is a primitive or String, so Java serialization covers the whole
 * object.
 */
package com.fenveto.common.entity;

import java.io.Serializable;

public class PointPositionDraftInfo implements Serializable {
    private long combId;
    private String secuCode;     //代码
    private String imgUrl;        //缩略图
    /**
     * innerCode is an int while secuCode is a String; the two identify the security separately and
     * are set independently.
     */
    private int innerCode; //内部编码
    private String secuAbbr; //公司名称

    public long getCombId() {
        return combId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getInnerCode() {
        return innerCode;
    }

    public String getSecuAbbr() {
        return secuAbbr;
    }

    public String getSecuCode() {
        return secuCode;
    }

    public void setCombId(long combId) {
        this.combId = combId;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setInnerCode(int innerCode) {
        this.innerCode = innerCode;
    }

    public void setSecuAbbr(String secuAbbr) {
        this.secuAbbr = secuAbbr;
    }

    public void setSecuCode(String secuCode) {
        this.secuCode = secuCode;
    }
}
