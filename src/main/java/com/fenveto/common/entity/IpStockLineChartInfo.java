/*
 * Represents one point on a stock line chart: a change rate, a closing price, a type code, a date
 * string, a data id, two coordinates and two int flags. IpCombIncomeChartInfo extends it to add
 * two index rates.
 */
package com.fenveto.common.entity;

/**
 * *****************************************************************************
 * com.fenveto.common.entity.IpStockLineChartInfo
 * *****************************************************************************
 */
public class IpStockLineChartInfo {
    private float rate ;//涨跌幅
    private float close ; // 收盘价格
    /**
     * Codes 3 and 4 refer to rates that only IpCombIncomeChartInfo has fields for. On a plain
     * instance of this class, no field holds those values.
     */
    private int type ;//类型（0：收盘价1:涨跌幅2：调研3：沪深300涨跌幅4：上证指数涨跌幅）
    private String date ;//日期
    /**
     * Defaults to 0 until set, so an unset id reads the same as an id of 0.
     */
    private long dataId ;
    private float nx ;//真实x坐标
    private float ny ;//真实y坐标
    private int dotFlag ;//0：没有点标记1：底部标记
    private int orderFlag ;//0:没有置顶标识1：有置顶标识

    public float getClose() {
        return close;
    }

    public long getDataId() {
        return dataId;
    }

    public String getDate() {
        return date;
    }

    public int getDotFlag() {
        return dotFlag;
    }

    public float getNx() {
        return nx;
    }

    public float getNy() {
        return ny;
    }

    public int getOrderFlag() {
        return orderFlag;
    }

    public float getRate() {
        return rate;
    }

    public int getType() {
        return type;
    }

    public void setClose(float close) {
        this.close = close;
    }

    public void setDataId(long dataId) {
        this.dataId = dataId;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDotFlag(int dotFlag) {
        this.dotFlag = dotFlag;
    }

    public void setNx(float nx) {
        this.nx = nx;
    }

    public void setNy(float ny) {
        this.ny = ny;
    }

    public void setOrderFlag(int orderFlag) {
        this.orderFlag = orderFlag;
    }

    public void setRate(float rate) {
        this.rate = rate;
    }

    public void setType(int type) {
        this.type = type;
    }
}
