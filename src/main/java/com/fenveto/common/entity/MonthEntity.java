package com.fenveto.common.entity;

/**
 * Holds a month as a string and a flag marking it new, with plain accessors and no validation.
 */
public class MonthEntity {
    private boolean isNew;
    private String month;

    public String getMonth() {
        return month;
    }


    public boolean isNew() {
        return isNew;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public void setNew(boolean aNew) {
        isNew = aNew;
    }
}
