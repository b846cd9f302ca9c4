/*
 * Plain data holder for one automatic position-reduction record. It pairs the position before and
 * after the reduction with the security, the date, the originating order id and an execution
 * status. It has only getters and setters, with no validation and no derived values, so whatever
 * is set is stored unchanged.
 */
package com.fenveto.common.entity;

public class AutoReduceDetailEntity {
    /**
     * Both positions are unchecked doubles, and the size of the reduction is not stored; a caller
     * derives it as startPosition minus endPosition, for example 0.6 - 0.4 = 0.2.
     */
    private double endPosition;//减仓后仓位
    private long id;
    private int marketType;//交易市场
    private String orderDate;//日期
    private long originOrderId;//主调仓指令ID
    private String secuAbbr;//股票名称
    private String secuCode;//股票代码
    private double startPosition;//自动减仓前仓位
    /**
     * status is a plain int, so values other than 1, 0 and -1 are stored unchecked, and code that
     * switches on it may meet an unlisted value.
     */
    private int status;//执行状况 1成功，0失败,-1.未成交
    private String suffix;
    
    public double getEndPosition() {
        return endPosition;
    }
    
    public long getId() {
        return id;
    }
    
    public int getMarketType() {
        return marketType;
    }
    
    public String getOrderDate() {
        return orderDate;
    }
    
    public long getOriginOrderId() {
        return originOrderId;
    }
    
    public String getSecuAbbr() {
        return secuAbbr;
    }
    
    public String getSecuCode() {
        return secuCode;
    }
    
    public double getStartPosition() {
        return startPosition;
    }
    
    public int getStatus() {
        return status;
    }
    
    public String getSuffix() {
        return suffix;
    }
    
    public void setEndPosition(double endPosition) {
        this.endPosition = endPosition;
    }
    
    public void setId(long id) {
        this.id = id;
    }
    
    public void setMarketType(int marketType) {
        this.marketType = marketType;
    }
    
    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }
    
    public void setOriginOrderId(long originOrderId) {
        this.originOrderId = originOrderId;
    }
    
    public void setSecuAbbr(String secuAbbr) {
        this.secuAbbr = secuAbbr;
    }
    
    public void setSecuCode(String secuCode) {
        this.secuCode = secuCode;
    }
    
    public void setStartPosition(double startPosition) {
        this.startPosition = startPosition;
    }
    
    public void setStatus(int status) {
        this.status = status;
    }
    
    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }
}
