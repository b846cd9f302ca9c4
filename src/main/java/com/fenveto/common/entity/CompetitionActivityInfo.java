/*
 * Holds one competition activity: its name, banner and function URLs, an id, start and end times,
 * and two status values of different types.
 */
package com.fenveto.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Server entity (Gson) with the fields its pages read and write.
 */
public class CompetitionActivityInfo implements Serializable {
    private String functionUrl;
    private String bannerUrl;
    private String id;
    /**
     * showStatus is text while status is an int. They are separate fields, and nothing here
     * derives one from the other.
     */
    private String showStatus;
    private String activityName;
    /**
     * Times are kept as Strings, so deciding whether an activity is running means parsing
     * startTime and endTime. Comparing them as text orders correctly only when both use the same
     * fixed-width format.
     */
    private String endTime;
    private String startTime;
    /**
     * status defaults to 0 when unset, so a missing value reads the same as an explicit 0.
     */
    private int status;

    public CompetitionActivityInfo() {
    }

    public String getFunctionUrl() {
        return functionUrl;
    }

    public void setFunctionUrl(String functionUrl) {
        this.functionUrl = functionUrl;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getShowStatus() {
        return showStatus;
    }

    public void setShowStatus(String showStatus) {
        this.showStatus = showStatus;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
