/*
 * Holds one meeting entry: its title, description, address, org name, start and end times, a small
 * image URL, and the int fields isEnd, permissionLabel, readNum, subscribeType and relayType. It
 * carries two identifiers, an int id and a long activityId, and these are independent fields.
 */
package com.fenveto.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Server entity (Gson) with the fields its pages read and write.
 */
public class CustomMeetInfo implements Serializable {
    /**
     * id is an int while activityId is a long. Assigning activityId to an int needs a cast, which
     * silently drops the high bits once the value passes 2147483647.
     */
    private int id;
    /**
     * isEnd is an int, not a boolean, so tests compare it against a number. When unset it reads 0.
     */
    private int isEnd;
    /**
     * startTime and endTime are text that needs parsing before any time comparison. Nothing here
     * keeps them consistent with isEnd.
     */
    private String startTime;
    private String title;
    private int permissionLabel;
    private int readNum;
    private int subscribeType;
    private String activityDesc;
    private String address;
    private String endTime;
    private String orgName;
    private int relayType;
    private String resourceUrlSmall;
    private long activityId;

    public CustomMeetInfo() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIsEnd() {
        return isEnd;
    }

    public void setIsEnd(int isEnd) {
        this.isEnd = isEnd;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getPermissionLabel() {
        return permissionLabel;
    }

    public void setPermissionLabel(int permissionLabel) {
        this.permissionLabel = permissionLabel;
    }

    public int getReadNum() {
        return readNum;
    }

    public void setReadNum(int readNum) {
        this.readNum = readNum;
    }

    public int getSubscribeType() {
        return subscribeType;
    }

    public void setSubscribeType(int subscribeType) {
        this.subscribeType = subscribeType;
    }

    public String getActivityDesc() {
        return activityDesc;
    }

    public void setActivityDesc(String activityDesc) {
        this.activityDesc = activityDesc;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public int getRelayType() {
        return relayType;
    }

    public void setRelayType(int relayType) {
        this.relayType = relayType;
    }

    public String getResourceUrlSmall() {
        return resourceUrlSmall;
    }

    public void setResourceUrlSmall(String resourceUrlSmall) {
        this.resourceUrlSmall = resourceUrlSmall;
    }

    public long getActivityId() {
        return activityId;
    }

    public void setActivityId(long activityId) {
        this.activityId = activityId;
    }
}
