/*
 * Serializable cell for the top three return contributors, holding security identity, link, paging
 * text, contribution rate, width share and data category.
 */
package com.fenveto.common.entity;

import java.io.Serializable;

/**
 * 收益贡献前三来源
 */
public class GroupContriThreeInfo implements Serializable {

    private static final long serialVersionUID = 1003962064090675960L;

    public String cellName; // 股票名称
    /**
     * Text, unlike the int dataType and secuClass; no constants define its values here.
     */
    public String cellType;
    public String functionUrl; // 跳转的链接
    /**
     * Kept as a String page marker and passed on unchanged.
     */
    public String nextPageNo;
    public String resourceId; // 用于股票行情看板GridView的刷新

    public String secuAbbr; // 证券简称
    public String secuCode; // 股票code
    public int innerCode; // 用于股票行情看板GridView的刷新

    public long dataId;
    /**
     * A float percentage, starting at 0 until assigned.
     */
    public float accumulateRate; // 收益贡献百分比
    public int cellPos; // 列宽占比

    public int dataType; // 0表示收益串数据、1表示资产投向数据
    public int secuClass; // 0表示个股相关 1表示板块相关
    public float zdf; // 股票涨跌幅

}
