/*
 * Pairs a reason string with a selection flag; the constructor sets only the reason, so isSelect
 * starts false.
 */
package com.fenveto.common.entity;

public class CloseReasonModel {
    private String reason;
    private boolean isSelect;

    public CloseReasonModel(String mreason){
        reason = mreason;
    }

    public String getReason() {
        return reason;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
