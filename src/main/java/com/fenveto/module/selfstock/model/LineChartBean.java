/*
 * Holds one named value for a line chart.
 */
package com.fenveto.module.selfstock.model;

public class LineChartBean {
    private String name;
    private double valueData;

    /**
     * Takes the value first and the name second, the reverse of PieChartBean's constructor.
     */
    public LineChartBean(double valueData, String name) {
        this.name = name;
        this.valueData = valueData;
    }

    public String getLabelName() {
        return this.name;
    }

    public String getName() {
        return this.name;
    }

    /**
     * Narrows the stored double to float, so 0.1234567891 reads back as about 0.12345679.
     */
    public float getValue() {
        return (float) this.valueData;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(double value) {
        this.valueData = value;
    }
}
