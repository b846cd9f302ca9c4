/*
 * Carries one button's selection state and query values; clone makes a shallow field copy, which
 * is enough because every field is a primitive or an immutable String.
 */
package com.fenveto.common.entity;

import java.io.Serializable;

public class SlideConfValueInfo implements Serializable, Cloneable {
    private static final long serialVersionUID = 3190336179936219004L;

    /* 按钮选中状态*/
    public boolean isSelected;
    /* 按钮type字段*/
    public int type;
    /* 按钮value字段*/
    public String industryCode;
    /* 按钮value字段*/
    public String startYieldRate;
    /* 按钮value字段*/
    public String endYieldRate;
    /* 按钮value字段*/
    public String queryYieldIndex;

    @Override
    public Object clone() throws CloneNotSupportedException {
        SlideConfValueInfo o = null;
        o = (SlideConfValueInfo)super.clone();
        return o;
    }
}
