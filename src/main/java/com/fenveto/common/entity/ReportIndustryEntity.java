/*
 * One selectable label with an id, a name, a type code and a selection flag. It is Cloneable, and
 * clone makes a field-by-field copy, so the copy's selection can change without touching the
 * original.
 */
package com.fenveto.common.entity;

import java.io.Serializable;

public class ReportIndustryEntity implements Serializable, Cloneable {
    private int labelId;           //标签id
    private String labelName;           //标签名称
    /**
     * Stored as a raw int; values outside the listed codes are not rejected.
     */
    private int type;           //标签类型 0:行业  1:研究方向  2:研报公司标签
    private boolean isSelect;

    /**
     * Object.clone copies every field shallowly, and labelName shares the same immutable String.
     * Since the class implements Cloneable, it does not throw, but callers must still handle the
     * checked exception.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public int getLabelId() {
        return labelId;
    }

    public String getLabelName() {
        return labelName;
    }

    public int getType() {
        return type;
    }

    /**
     * Returns the same field as getSelect.
     */
    public boolean isSelect() {
        return isSelect;
    }

    public void setLabelId(int labelId) {
        this.labelId = labelId;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean getSelect() {
        return isSelect;
    }
}
