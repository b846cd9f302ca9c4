/*
 * Plain data holder for one stock's automatic reduction. It carries the security's identifiers,
 * the date, and the position before and after, with getters and setters only. Unlike
 * AutoReduceDetailEntity, it has no record id, order link or status, only the stock-level position
 * change.
 */
package com.fenveto.common.entity;

public class AutoReduceStockEntity {
    /**
     * Both positions are unchecked doubles that default to 0.0, so a record whose positions were
     * never set reads as a reduction from 0 to 0.
     */
    private double endPosition;// 减仓后仓位
    private int innerCode;
    private String orderDate;//日期
    private String secuAbbr;//股票名称
    private String secuCode;//股票代码
    private double startPosition;//自动减仓前仓位
    private String suffix;
    
    public double getEndPosition() {
        return endPosition;
    }
    
    public int getInnerCode() {
        return innerCode;
    }
    
    public String getOrderDate() {
        return orderDate;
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
    
    public String getSuffix() {
        return suffix;
    }
    
    public void setEndPosition(double endPosition) {
        this.endPosition = endPosition;
    }
    
    public void setInnerCode(int innerCode) {
        this.innerCode = innerCode;
    }
    
    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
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
    
    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }
}
