/*
 * Pairs a label name with a hasAdd flag that starts false; isHasAdd and setHasAdd read and write
 * that flag.
 */
package com.fenveto.common.entity;

public class MyTagsEntity {
    private boolean hasAdd;
    private String labelName;

    public String getLabelName() {
        return this.labelName;
    }

    public boolean isHasAdd() {
        return this.hasAdd;
    }

    public void setHasAdd(boolean hasAdd) {
        this.hasAdd = hasAdd;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }
}
