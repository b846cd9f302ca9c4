/*
 * Serializable bag of public mutable fields for a header cell, with a fixed serialVersionUID and
 * no accessors or checks.
 */
package com.fenveto.common.entity;

import java.io.Serializable;

public class HeadObj implements Serializable {
    private static final long serialVersionUID = -2270331511702094500L;
    public int cellPos;
    public int dataType;
    public String headImgUrl;
    public String cellType;
    public String cellName; // 点击的名称
    public String functionUrl; // 功能链接
    public int clickElement; //操作码
    public long dataId; //数据项id
    public String  nextPageNo; //跳转页
}
