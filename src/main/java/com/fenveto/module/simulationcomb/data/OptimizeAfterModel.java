/*
 * Mutable bean for one optimized order, keyed by an int innerCode, with an order value and an int
 * order flag, and with plain accessors.
 */
package com.fenveto.module.simulationcomb.data;

/**
 * 委托优化实体类
 */
public class OptimizeAfterModel {
    private int innerCode;
    private double orderValue;//委托市值
    /**
     * orderFlag is a raw int, and this class defines no named values for it.
     */
    private int orderFlag;//委托标志

    public int getInnerCode() {
        return innerCode;
    }

    public int getOrderFlag() {
        return orderFlag;
    }

    public double getOrderValue() {
        return orderValue;
    }

    public void setInnerCode(int innerCode) {
        this.innerCode = innerCode;
    }

    public void setOrderFlag(int orderFlag) {
        this.orderFlag = orderFlag;
    }

    public void setOrderValue(double orderValue) {
        this.orderValue = orderValue;
    }
}
