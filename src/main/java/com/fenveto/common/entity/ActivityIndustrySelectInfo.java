/*
 * Models one node of a selectable label tree: an id, a name, a selection flag, a fold flag and a
 * list of child nodes of the same type, so the tree can nest to any depth.
 */
package com.fenveto.common.entity;

import java.util.List;

public class ActivityIndustrySelectInfo {
    /**
     * Null until set, so code walking the tree must treat both null and an empty list as a leaf.
     */
    private List<ActivityIndustrySelectInfo> children;//子标签集合
    /**
     * Starts true, so each new node is folded until setFold(false) is called.
     */
    private boolean isFold = true; // 是否折叠 (用于UI处理)
    private int isSelected;//分析师标签是否选择，0未选择，1选择
    private int labelId;//分析师标签id
    private String labelName;//分析师标签名字

    public List<ActivityIndustrySelectInfo> getChildren() {
        return children;
    }

    public void setChildren(List<ActivityIndustrySelectInfo> children) {
        this.children = children;
    }

    public boolean isFold() {
        return isFold;
    }

    public void setFold(boolean fold) {
        isFold = fold;
    }

    public int getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(int isSelected) {
        this.isSelected = isSelected;
    }

    public int getLabelId() {
        return labelId;
    }

    public void setLabelId(int labelId) {
        this.labelId = labelId;
    }

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }
}
