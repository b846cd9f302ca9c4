/*
 * Holds one market index's name and its float value, such as the -0.16 in the sample.
 */
package com.fenveto.common.entity;

public class MarketIndexInfo {
    /**
     * fieldName : 上证指数
     * value : -0.16
     */

    private String fieldName;
    private float value;

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }
}
