/*
 * Pairs a call-status code with its display name and a selected flag, for one option in a sortable
 * list of call statuses; all three values are fixed at construction and can be changed later
 * through setters.
 */
package com.fenveto.common.entity;

public class OutCallSortEntity {
    private int callStatus;
    private boolean hasSelect;
    private String statusName;

    /**
     * This is the only constructor, so every instance needs all three values; note that the name
     * comes before the flag here, unlike the field order.
     */
    public OutCallSortEntity(int callStatus, String statusName, boolean hasSelect) {
        this.callStatus = callStatus;
        this.statusName = statusName;
        this.hasSelect = hasSelect;
    }

    public int getCallStatus() {
        return callStatus;
    }

    public String getStatusName() {
        return statusName;
    }

    public boolean isHasSelect() {
        return hasSelect;
    }

    public void setCallStatus(int callStatus) {
        this.callStatus = callStatus;
    }

    public void setHasSelect(boolean hasSelect) {
        this.hasSelect = hasSelect;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

}
