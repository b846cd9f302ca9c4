/*
 * Holds a keyed value in two forms, a float and a String. The setters are independent, so the two
 * agree only if both are set.
 */
package com.fenveto.common.entity;

public class GroupIndexInfo {
    private String key;
    private float value;
    private String valueString;

    public String getKey() {
        return key;
    }

    public float getValue() {
        return value;
    }

    public String getValueString() {
        return valueString;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(float value) {
        this.value = value;
    }

    public void setValueString(String valueString) {
        this.valueString = valueString;
    }
}
