/*
 * Holds one price sample as a float with its order-time string; unset fields read as 0 and null.
 */
package com.fenveto.module.selfstock.model;

public class QuotesBean {
    private String orderTime;
    private float price;

    public String getOrderTime() {
        return this.orderTime;
    }

    public float getPrice() {
        return this.price;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public void setPrice(float price) {
        this.price = price;
    }
}
