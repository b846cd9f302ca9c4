/*
 * A single chart point that pairs a date string with a read count, both set and read through plain
 * accessors.
 */
package com.fenveto.common.entity;

//用户吸粉表
public class AttractiveChartModel {
    //截止时间
    private String date;
    //到某个节点时间为止增加的阅读量
    private int readNum;

    public String getDate() {
        return date;
    }

    public int getReadNum() {
        return readNum;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setReadNum(int readNum) {
        this.readNum = readNum;
    }
}
