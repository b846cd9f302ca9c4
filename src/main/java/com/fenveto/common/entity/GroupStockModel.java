/*
 * Mutable holder for one row of stock-level values, kept in private fields that are reached only
 * through plain getter and setter pairs. Nothing is validated, derived or synchronized: each
 * setter overwrites its field and each getter returns it as stored. A new instance therefore holds
 * 0 in every numeric field and null in every String field until they are set.
 */
package com.fenveto.common.entity;

public class GroupStockModel {

    /**
     * categoryId is the only long field, so a value above 2147483647 fits here but cannot be
     * passed to the int setters without a narrowing cast.
     */
    private long categoryId;
    /**
     * currencyRate is kept as text while dayRate, price and the two position fields are float, so
     * callers must parse it before doing arithmetic with the numeric fields.
     */
    private String currencyRate;
    private float dayRate;
    private float endPosition;
    private String id;
    private int innerCode;
    /**
     * marketType, isSelfStock, orderFlag and status are plain ints with no range check, so any
     * int, negative ones included, is stored unchanged.
     */
    private int isSelfStock;
    private int marketType;
    private String orderDate;
    private String orderDesc;
    private int orderFlag;
    private String orderTime;
    private float price;
    private String secuAbbr;
    private String secuCode;
    private String settleDesc;
    /**
     * settleFlag is a String while orderFlag is an int, so the two flags are compared differently:
     * equals for this one and == for the other.
     */
    private String settleFlag;
    private float startPosition;
    private int status;
    private String suffix;
    private String unit;

    public long getCategoryId() {
        return categoryId;
    }

    public String getCurrencyRate() {
        return currencyRate;
    }

    public float getDayRate() {
        return dayRate;
    }

    public float getEndPosition() {
        return endPosition;
    }

    public String getId() {
        return id;
    }

    public int getInnerCode() {
        return innerCode;
    }

    /**
     * Under JavaBeans naming this getter exposes a property called isSelfStock, not selfStock,
     * because the field is an int rather than a boolean.
     */
    public int getIsSelfStock() {
        return isSelfStock;
    }

    public int getMarketType() {
        return marketType;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public String getOrderDesc() {
        return orderDesc;
    }

    public int getOrderFlag() {
        return orderFlag;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public float getPrice() {
        return price;
    }

    public String getSecuAbbr() {
        return secuAbbr;
    }

    public String getSecuCode() {
        return secuCode;
    }

    public String getSettleDesc() {
        return settleDesc;
    }

    public String getSettleFlag() {
        return settleFlag;
    }

    public float getStartPosition() {
        return startPosition;
    }

    public int getStatus() {
        return status;
    }

    public String getSuffix() {
        return suffix;
    }

    public String getUnit() {
        return unit;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public void setCurrencyRate(String currencyRate) {
        this.currencyRate = currencyRate;
    }

    public void setDayRate(float dayRate) {
        this.dayRate = dayRate;
    }

    public void setEndPosition(float endPosition) {
        this.endPosition = endPosition;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInnerCode(int innerCode) {
        this.innerCode = innerCode;
    }

    public void setIsSelfStock(int isSelfStock) {
        this.isSelfStock = isSelfStock;
    }

    public void setMarketType(int marketType) {
        this.marketType = marketType;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public void setOrderDesc(String orderDesc) {
        this.orderDesc = orderDesc;
    }

    public void setOrderFlag(int orderFlag) {
        this.orderFlag = orderFlag;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public void setSecuAbbr(String secuAbbr) {
        this.secuAbbr = secuAbbr;
    }

    public void setSecuCode(String secuCode) {
        this.secuCode = secuCode;
    }

    public void setSettleDesc(String settleDesc) {
        this.settleDesc = settleDesc;
    }

    public void setSettleFlag(String settleFlag) {
        this.settleFlag = settleFlag;
    }

    public void setStartPosition(float startPosition) {
        this.startPosition = startPosition;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
