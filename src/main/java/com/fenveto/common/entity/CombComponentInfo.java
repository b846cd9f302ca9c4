/*
 * Serializable bean for one holding label of a combination. It holds the label's id and name, the
 * security's abbreviation, code and market suffix, and the label's float value. The class only
 * stores and returns these values.
 */
package com.fenveto.common.entity;

import java.io.Serializable;

/**
 * @function：组合持仓标签实体类
 */
public class CombComponentInfo implements Serializable {
    /**
     * Fixed here, so serialized instances stay readable as long as the field set still matches;
     * without it, the default id would change whenever the class changes.
     */
    private static final long serialVersionUID = -1780955479156618346L;

    /**
     * 标签ID
     */
    private String labelId;
    /**
     * 标签名称
     */
    private String labelName;
    /**
     * 证券简称
     */
    private String secuAbbr;
    /**
     * 证券代码
     */
    private String secuCode;
    /**
     * 证券市场后缀
     */
    private String suffix;
    /**
     * 标签数值
     */
    private float value;

    public String getLabelId() {
        return labelId;
    }

    public String getLabelName() {
        return labelName;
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

    /**
     * Returns 0.0 until setValue runs.
     */
    public float getValue() {
        return value;
    }

    public void setLabelId(String labelId) {
        this.labelId = labelId;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public void setSecuAbbr(String secuAbbr) {
        this.secuAbbr = secuAbbr;
    }

    public void setSecuCode(String secuCode) {
        this.secuCode = secuCode;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public void setValue(float value) {
        this.value = value;
    }
}
