/*
 * Serializable pair of floats, percent and price, each defaulting to 0.0 and set independently
 * through its setter; nothing ties one value to the other.
 */
package com.fenveto.common.entity;

import java.io.Serializable;

/**
 * 目标价
 *
 */
public class TargetPriceData implements Serializable {
    private static final long serialVersionUID = -327477308244266947L;
    private float percent;
    private float price;

    public float getPercent() {
        return percent;
    }

    public float getPrice() {
        return price;
    }

    public void setPercent(float percent) {
        this.percent = percent;
    }

    public void setPrice(float price) {
        this.price = price;
    }
}
