package com.fenveto.common.entity;

public class GroupOrderInfo {

    private long combId;
    /**
     * Positions are double while orderValue and positionRate are float, so arithmetic mixing them
     * widens the float side to double.
     */
    private double endPosition;
    private int innerCode;
    private String orderDesc;
    /**
     * Any int is accepted and 0 when unset; no allowed set of flag values is enforced here.
     */
    private int orderFlag;
    /**
     * Held as long, unlike innerCode, which is int and cannot hold values past about 2.1 billion.
     */
    private long orderId;
    /**
     * A String, so sorting or comparing times depends on the format the caller supplies; nothing
     * here parses it.
     */
    private String orderTime;
    private float orderValue;
    private String orderVolumeDesc;
    private float positionRate;
    private String secuAbbr;
    private String secuCode;
    /**
     * The settle pair is independent of startPosition and endPosition; setting one pair never
     * updates the other.
     */
    private double settleEndPosition;
    private int settleFlag;
    private double settleStartPosition;
    private double startPosition;
    private String suffix;
    private String userName;

    public long getCombId() {
        return combId;
    }
    public double getEndPosition() {
        return endPosition;
    }
    public int getInnerCode() {
        return innerCode;
    }
    public String getOrderDesc() {
        return orderDesc;
    }
    public int getOrderFlag() {
        return orderFlag;
    }
    public long getOrderId() {
        return orderId;
    }
    public String getOrderTime() {
        return orderTime;
    }
    public float getOrderValue() {
        return orderValue;
    }
    public String getOrderVolumeDesc() {
        return orderVolumeDesc;
    }
    public float getPositionRate() {
        return positionRate;
    }
    public String getSecuAbbr() {
        return secuAbbr;
    }
    public String getSecuCode() {
        return secuCode;
    }
    public double getSettleEndPosition() {
        return settleEndPosition;
    }
    public int getSettleFlag() {
        return settleFlag;
    }
    public double getSettleStartPosition() {
        return settleStartPosition;
    }
    public double getStartPosition() {
        return startPosition;
    }
    public String getSuffix() {
        return suffix;
    }
    public String getUserName() {
        return userName;
    }
    public void setCombId(long combId) {
        this.combId = combId;
    }
    public void setEndPosition(double endPosition) {
        this.endPosition = endPosition;
    }
    public void setInnerCode(int innerCode) {
        this.innerCode = innerCode;
    }
    public void setOrderDesc(String orderDesc) {
        this.orderDesc = orderDesc;
    }
    public void setOrderFlag(int orderFlag) {
        this.orderFlag = orderFlag;
    }
    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }
    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }
    public void setOrderValue(float orderValue) {
        this.orderValue = orderValue;
    }
    public void setOrderVolumeDesc(String orderVolumeDesc) {
        this.orderVolumeDesc = orderVolumeDesc;
    }
    public void setPositionRate(float positionRate) {
        this.positionRate = positionRate;
    }
    public void setSecuAbbr(String secuAbbr) {
        this.secuAbbr = secuAbbr;
    }
    public void setSecuCode(String secuCode) {
        this.secuCode = secuCode;
    }
    public void setSettleEndPosition(double settleEndPosition) {
        this.settleEndPosition = settleEndPosition;
    }
    public void setSettleFlag(int settleFlag) {
        this.settleFlag = settleFlag;
    }
    public void setSettleStartPosition(double settleStartPosition) {
        this.settleStartPosition = settleStartPosition;
    }
    public void setStartPosition(double startPosition) {
        this.startPosition = startPosition;
    }
    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }
    public void setUserName(String userName) {
        this.userName = userName;
    }
}
