/*
 * Pairs an order-time string with an integer count.
 */
package com.fenveto.module.selfstock.model;

public class OrderNetTrendsBean {
    private int count;
    private String orderTime;

    /**
     * Argument order is time then count; the no-argument constructor below leaves count 0 and
     * orderTime null.
     */
    public OrderNetTrendsBean(String orderTime, int count) {
        this.orderTime = orderTime;
        this.count = count;
    }

    public int getCount() {
        return this.count;
    }

    public String getOrderTime() {
        return this.orderTime;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public OrderNetTrendsBean() {}
}
