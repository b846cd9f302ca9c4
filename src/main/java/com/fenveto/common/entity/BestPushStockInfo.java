/*
 * Data for one recommended stock: its identifiers, the recommendation start time, the duration
 * text and the yield rate, with getters and setters only.
 */
package com.fenveto.common.entity;

public class BestPushStockInfo {
    /**
     * The field is named durationStr, but its accessors are getDuration and setDuration. Mapping
     * through accessors therefore sees a property called duration, while mapping through fields
     * sees durationStr, so a source key has to match whichever of the two the mapper uses.
     */
    private String durationStr; //推荐时长
    private int innerCode; //股票编码
    private String secuAbbr; //股票名称
    private String secuCode; //股票代码
    private String startTime;//开始时间
    private String suffix;//后缀代码
    /**
     * yieldRate is stored as given, with no unit conversion or rounding.
     */
    private float yieldRate;//收益率
    
    public String getDuration() {
        return durationStr;
    }
    
    public int getInnerCode() {
        return innerCode;
    }
    
    public String getSecuAbbr() {
        return secuAbbr;
    }
    
    public String getSecuCode() {
        return secuCode;
    }
    
    public String getStartTime() {
        return startTime;
    }
    
    public String getSuffix() {
        return suffix;
    }
    
    public float getYieldRate() {
        return yieldRate;
    }
    
    public void setDuration(String duration) {
        this.durationStr = duration;
    }
    
    public void setInnerCode(int innerCode) {
        this.innerCode = innerCode;
    }
    
    public void setSecuAbbr(String secuAbbr) {
        this.secuAbbr = secuAbbr;
    }
    
    public void setSecuCode(String secuCode) {
        this.secuCode = secuCode;
    }
    
    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
    
    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }
    
    public void setYieldRate(float yieldRate) {
        this.yieldRate = yieldRate;
    }
}
