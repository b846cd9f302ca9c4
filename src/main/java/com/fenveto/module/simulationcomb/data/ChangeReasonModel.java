package com.fenveto.module.simulationcomb.data;

/**
 * One selectable reason tag for a position change: ids start at 1 in the order of the reasons.
 */
public class ChangeReasonModel {
    private int id;

    private String reason;

    public int getId() {
        return id;
    }

    public String getReason() {
        return reason;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
