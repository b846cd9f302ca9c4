/*
 * Pairs an int time code with its display name for a time filter, through plain getters and
 * setters.
 */
package com.fenveto.common.entity;

public class FilterTimeInfo {

    private int timeCode; // 时间code
    private String timeName; // 时间名

    public int getTimeCode() {
        return timeCode;
    }

    public String getTimeName() {
        return timeName;
    }

    public void setTimeCode(int timeCode) {
        this.timeCode = timeCode;
    }

    public void setTimeName(String timeName) {
        this.timeName = timeName;
    }
}
