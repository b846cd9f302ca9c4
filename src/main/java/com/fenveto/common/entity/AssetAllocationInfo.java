/*
 * Holds three strings, a float value and an int color, each behind a getter and setter that store
 * values as given.
 */
package com.fenveto.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Server entity (Gson) with the fields its pages read and write.
 */
public class AssetAllocationInfo implements Serializable {
    private String name;
    /**
     * A String here, whereas IndexListInfo stores labelId as an int.
     */
    private String labelId;
    private String labelName;
    /**
     * A float keeps only about seven significant digits, so larger or more precise numbers are
     * rounded.
     */
    private float value;
    /**
     * Stored as a plain int and reads as 0 when never set.
     */
    private int color;

    public AssetAllocationInfo() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLabelId() {
        return labelId;
    }

    public void setLabelId(String labelId) {
        this.labelId = labelId;
    }

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
