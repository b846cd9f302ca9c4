/*
 * Pairs a year string with a list of month strings; both are null until their setters run, and the
 * list is stored and returned by reference.
 */
package com.fenveto.common.entity;

import java.util.List;

public class SelectDateEntity {
    private List<String> months;
    private String year;

    public List<String> getMonths() {
        return months;
    }

    public String getYear() {
        return year;
    }

    public void setMonths(List<String> months) {
        this.months = months;
    }

    public void setYear(String year) {
        this.year = year;
    }
}
