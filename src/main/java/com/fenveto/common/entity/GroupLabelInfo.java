/*
 * Holds one label of a group: its name, id, jump URL, new-label flag, jump type and a separate
 * label text. Every field is a primitive or a String, so the shallow copy from Object.clone shares
 * nothing that can be changed.
 */
package com.fenveto.common.entity;

/**
 * 模拟小组标签信息
 */
public class GroupLabelInfo implements Cloneable {
    /**
     * 标签名称
     */
    private String labelName;
    /**
     * 标签Id
     */
    private long labelId;
    /**
     * 标签跳转URL
     */
    private String functionUrl;
    /**
     * 新标签标识(0:否,1:是)
     */
    private int newFlag;
    /**
     * 跳转类型（1：内部跳转2：外部跳转）
     */
    private int type;

    /**
     * Kept apart from labelName; neither setter updates the other.
     */
    private String labelText;

    public String getFunctionUrl() {
        return functionUrl;
    }

    public long getLabelId() {
        return labelId;
    }

    public String getLabelName() {
        return labelName;
    }

    public String getLabelText() {
        return labelText;
    }

    public int getNewFlag() {
        return newFlag;
    }

    public int getType() {
        return type;
    }

    public void setFunctionUrl(String functionUrl) {
        this.functionUrl = functionUrl;
    }

    public void setLabelId(long labelId) {
        this.labelId = labelId;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public void setLabelText(String labelText) {
        this.labelText = labelText;
    }

    public void setNewFlag(int newFlag) {
        this.newFlag = newFlag;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Unlike GroupDetailNewInfo.clone, this one passes CloneNotSupportedException on, so callers
     * must catch or declare it.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }


}
