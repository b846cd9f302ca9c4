/*
 * Holds one order-trend point: a time string plus three integers for count, flag and value.
 * Setters store values as given, so the allowed range of orderFlag is left to the code that reads
 * it.
 */
package com.fenveto.module.selfstock.model;

public class OrderTrendsBean {
    private int count;
    private int orderFlag;
    private String orderTime;
    private int orderValue;

    public int getCount() {
        return this.count;
    }

    public int getOrderFlag() {
        return this.orderFlag;
    }

    public String getOrderTime() {
        return this.orderTime;
    }

    public int getOrderValue() {
        return this.orderValue;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setOrderFlag(int orderFlag) {
        this.orderFlag = orderFlag;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public void setOrderValue(int orderValue) {
        this.orderValue = orderValue;
    }
}
