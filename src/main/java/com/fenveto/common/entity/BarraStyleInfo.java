/*
 * Pairs a date string with the list of style-type entries for that date; the list is stored by
 * reference and is null until set.
 */
package com.fenveto.common.entity;

import java.util.List;

public class BarraStyleInfo {
    private List<BarraTypeListInfo> barraTypeList;
    private String date;
    
    public List<BarraTypeListInfo> getBarraTypeList() {
        return barraTypeList;
    }
    
    public String getDate() {
        return date;
    }
    
    public void setBarraTypeList(List<BarraTypeListInfo> barraTypeList) {
        this.barraTypeList = barraTypeList;
    }
    
    public void setDate(String date) {
        this.date = date;
    }
}
