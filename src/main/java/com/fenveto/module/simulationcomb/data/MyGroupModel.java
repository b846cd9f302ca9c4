/*
 * Mutable bean for one simulated group entry: its name, int id, long date, a field name and
 * today's rate as a double, with plain accessors.
 */
package com.fenveto.module.simulationcomb.data;

public class MyGroupModel {
    private String groupName;//模拟组合名
    /**
     * id is an int here, whereas GroupReportModel stores its combId as a long.
     */
    private int id;//模拟组合id
    /**
     * date is a raw long; this class neither sets nor converts its unit.
     */
    private long date;
    private String fieldName;//字段名称
    private double rate;//今日收益率

    public long getDate() {
        return date;
    }

    public String getFieldName() {
        return fieldName;
    }

    public String getGroupName() {
        return groupName;
    }

    public int getId() {
        return id;
    }

    public double getRate() {
        return rate;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }
}
