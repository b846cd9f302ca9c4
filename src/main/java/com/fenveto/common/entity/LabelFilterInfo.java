/*
 * Pairs a label-type description with the list of SystemLableInfo entries that belong under it,
 * through plain accessors.
 */
package com.fenveto.common.entity;

import java.util.List;

public class LabelFilterInfo {
    private String labelTypeDesc;
    /**
     * The list is not initialized, so getLabelList returns null until a list is set.
     */
    private List<SystemLableInfo> labelList;

    public List<SystemLableInfo> getLabelList() {
        return labelList;
    }

    public void setLabelList(List<SystemLableInfo> labelList) {
        this.labelList = labelList;
    }

    public String getLabelTypeDesc() {
        return labelTypeDesc;
    }

    public void setLabelTypeDesc(String labelTypeDesc) {
        this.labelTypeDesc = labelTypeDesc;
    }
}
