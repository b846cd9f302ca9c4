/*
 * Describes one order: its numeric id and status, the company (name and numeric code) and package
 * it concerns, an image URL, and its create and end times as text. Only plain getters and setters,
 * so any meaning of the status values lives in the code that reads them.
 */
package com.fenveto.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Server entity (Gson) with the fields its pages read and write.
 */
public class OrderInfo implements Serializable {
    /**
     * An int code with no checks here; if the data omits it, the value is 0, the same as an
     * explicit 0.
     */
    private int status;
    private String companyName;
    /**
     * Both times are strings as received; no parsing or time-zone handling happens in this class.
     */
    private String createTime;
    private String headImageUrl;
    private String packageName;
    /**
     * A number, not text, so a value with leading zeros or letters cannot be held here.
     */
    private int companyCode;
    private String endTime;
    /**
     * A long, so ids beyond the int range fit; if it is missing from the data, it reads as 0.
     */
    private long orderId;

    public OrderInfo() {
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public void setHeadImageUrl(String headImageUrl) {
        this.headImageUrl = headImageUrl;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public int getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(int companyCode) {
        this.companyCode = companyCode;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }
}
