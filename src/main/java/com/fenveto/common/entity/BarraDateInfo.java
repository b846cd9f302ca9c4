/*
 * Holds three date strings that mark the start, middle and end of a period. They stay as unparsed
 * text, so their format is whatever the source supplies, and nothing checks that start, middle and
 * end are in order.
 */
package com.fenveto.common.entity;

public class BarraDateInfo {
    private String endDate; //结束时间
    private String middleDate; //中间时间
    private String startDate; //开始时间
    
    public String getEndDate() {
        return endDate;
    }
    
    public String getMiddleDate() {
        return middleDate;
    }
    
    public String getStartDate() {
        return startDate;
    }
    
    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }
    
    public void setMiddleDate(String middleDate) {
        this.middleDate = middleDate;
    }
    
    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }
}
