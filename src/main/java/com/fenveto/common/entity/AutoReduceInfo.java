/*
 * Groups a portfolio's id and name with the list of stocks that were automatically reduced.
 */
package com.fenveto.common.entity;

import java.util.List;

public class AutoReduceInfo {
    /**
     * The list reference is stored and returned as given, so a change made through any holder is
     * seen by all of them; it is null until set.
     */
    private List<GroupStockModel> autoReduceList;
    private long combId;
    private String combName;
    
    public List<GroupStockModel> getAutoReduceList() {
        return autoReduceList;
    }
    
    public long getCombId() {
        return combId;
    }
    
    public String getCombName() {
        return combName;
    }
    
    public void setAutoReduceList(List<GroupStockModel> autoReduceList) {
        this.autoReduceList = autoReduceList;
    }
    
    public void setCombId(long combId) {
        this.combId = combId;
    }
    
    public void setCombName(String combName) {
        this.combName = combName;
    }
}
