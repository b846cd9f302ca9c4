/*
 * Bean for one proportional repositioning entry. It holds a target ID, an order description, an
 * operation flag, a numeric order value, a report ID and two further int fields. Every field has a
 * plain getter and setter with no validation, and unset numbers read as 0 while unset strings read
 * as null.
 */
package com.fenveto.common.entity;

/**
 * 投顾比例调仓信息
 *
 */
public class StockTunePositionInfo {
    private int innerCode;//	投资标的ID
    private String orderDesc;//	下单情况描述
    private int orderFlag;//	操作标志
    /**
     * A double, unlike the int flags beside it. The class itself applies no rounding or range
     * check.
     */
    private double orderValue;//	下单数值
    /**
     * Plain int with no comment in this class; it is stored and returned unchanged.
     */
    private int qc;
    private long reportId;//	观点报告ID
    private int tradingFlag;

    public int getInnerCode() {
        return innerCode;
    }

    public String getOrderDesc() {
        return orderDesc;
    }

    public int getOrderFlag() {
        return orderFlag;
    }

    public double getOrderValue() {
        return orderValue;
    }

    public int getQc() {
        return qc;
    }

    public long getReportId() {
        return reportId;
    }

    public int getTradingFlag() {
        return tradingFlag;
    }

    public void setInnerCode(int innerCode) {
        this.innerCode = innerCode;
    }

    public void setOrderDesc(String orderDesc) {
        this.orderDesc = orderDesc;
    }

    public void setOrderFlag(int orderFlag) {
        this.orderFlag = orderFlag;
    }

    public void setOrderValue(double orderValue) {
        this.orderValue = orderValue;
    }

    public void setQc(int qc) {
        this.qc = qc;
    }

    public void setReportId(long reportId) {
        this.reportId = reportId;
    }

    public void setTradingFlag(int tradingFlag) {
        this.tradingFlag = tradingFlag;
    }
}
