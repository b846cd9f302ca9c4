/*
 * Bean for a label data update status: an int update flag and the last update time as a raw
 * string.
 */
package com.fenveto.common.entity;

/**
 * 先声标签的数据更新状态信息
 */
public class StyleLabelStatusInfo {
    private int isExist;    //是否有更新
    private String timeStamp;   //最后一次更新时间

    public int getIsExist() {
        return isExist;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setIsExist(int isExist) {
        this.isExist = isExist;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }
}
