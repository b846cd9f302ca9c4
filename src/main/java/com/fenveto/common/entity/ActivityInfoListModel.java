/*
 * Holds one activity list entry in private fields with plain getters and setters and no logic.
 * Many of its fields mirror ones ActivityInfo keeps public, such as activityType, authorCode,
 * startTime, isEnd and relayType, but nothing here converts between the two. Analysts come as
 * MeetingList.Analyst objects rather than the AuthorInfo list that ActivityInfo uses.
 */
package com.fenveto.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable without a serialVersionUID, so the runtime derives one from the class
 * shape, and adding or changing members alters it.
 */
public class ActivityInfoListModel implements Serializable {
    private int activityType;
    private List<MeetingList.Analyst> analyst;
    private long authorCode;
    private String authorHeadImgUrl;
    private String authorName;
    /**
     * dataId is an int while id is a long; the two are stored separately.
     */
    private int dataId;
    private String functionUrl;
    /**
     * Reads 0 when unset, unlike ActivityInfo.mActivityID, which starts at -1.
     */
    private long id;
    private String orgName;
    private String startTime;
    private String title;
    private int isEnd;
    private int permissionLabel;
    private String resourceUrl;
    private int relayType;//云会议类型 0：高清直播，1：流畅直播，2：云会议中心录播，3：本地录播

    public int getActivityType() {
        return activityType;
    }

    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }

    /**
     * Returns the stored list itself, so changes made through it affect this object; it is null
     * until set.
     */
    public List<MeetingList.Analyst> getAnalyst() {
        return analyst;
    }

    public void setAnalyst(List<MeetingList.Analyst> analyst) {
        this.analyst = analyst;
    }

    public long getAuthorCode() {
        return authorCode;
    }

    public void setAuthorCode(long authorCode) {
        this.authorCode = authorCode;
    }

    public String getAuthorHeadImgUrl() {
        return authorHeadImgUrl;
    }

    public void setAuthorHeadImgUrl(String authorHeadImgUrl) {
        this.authorHeadImgUrl = authorHeadImgUrl;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public int getDataId() {
        return dataId;
    }

    public void setDataId(int dataId) {
        this.dataId = dataId;
    }

    public String getFunctionUrl() {
        return functionUrl;
    }

    public void setFunctionUrl(String functionUrl) {
        this.functionUrl = functionUrl;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getIsEnd() {
        return isEnd;
    }

    public void setIsEnd(int isEnd) {
        this.isEnd = isEnd;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public int getPermissionLabel() {
        return permissionLabel;
    }

    public void setPermissionLabel(int permissionLabel) {
        this.permissionLabel = permissionLabel;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }

    public void setResourceUrl(String resourceUrl) {
        this.resourceUrl = resourceUrl;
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

    /**
     * Returns the raw code; mapping it to the kinds listed on the field is left to callers.
     */
    public int getRelayType() {
        return relayType;
    }

    public void setRelayType(int relayType) {
        this.relayType = relayType;
    }
}
