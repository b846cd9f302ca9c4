/*
 * Adapts a name and a double value to the chart library's PieDataItem, which reads them through
 * getLabelName and getValue.
 */
package com.fenveto.module.selfstock.model;

import app.chart.pie.PieDataItem;

public class PieChartBean implements PieDataItem {
    private String name;
    private double valueData;

    public PieChartBean(String name, double valueData) {
        this.name = name;
        this.valueData = valueData;
    }

    @Override
    public String getLabelName() {
        return this.name;
    }

    public String getName() {
        return this.name;
    }

    /**
     * The chart receives a narrowed float; getValueData still returns the full double.
     */
    @Override
    public float getValue() {
        return (float) this.valueData;
    }

    public double getValueData() {
        return this.valueData;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setValueData(double valueData) {
        this.valueData = valueData;
    }
}
