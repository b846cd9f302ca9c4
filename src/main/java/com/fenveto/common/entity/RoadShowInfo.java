/*
 * Holds one event record with ids, company, user, title, time and address fields, and implements
 * the adapter library's MultiItemEntity so that a multi-type list adapter can ask for its view
 * type. The getters and setters only store and return values; getItemType is the one method whose
 * result does not come from a field.
 */
package com.fenveto.common.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class RoadShowInfo implements MultiItemEntity {

    /**
     * A long, while id, companyCode and uid are ints, so only this id can hold values above
     * Integer.MAX_VALUE.
     */
    private long activityId;
    private String companyAbbr;
    private int companyCode;
    /**
     * Times are kept as strings, so this class does no parsing or time-zone handling, and
     * comparing two of them as strings orders them by character.
     */
    private String createTime;
    private String endTime;
    private String functionUrl;
    private int id;
    /**
     * isEnd and isPublic are ints, not booleans; whatever value is set is returned without
     * checking.
     */
    private int isEnd;
    private int isPublic;
    /**
     * Typed as Object rather than String, so a caller has to check the runtime type of what
     * getResourceUrl returns before casting it.
     */
    private Object resourceUrl;
    private String startTime;
    private String title;
    private int uid;
    private String userName;

    public long getActivityId() {
        return activityId;
    }

    public String getCompanyAbbr() {
        return companyAbbr;
    }

    public int getCompanyCode() {
        return companyCode;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getFunctionUrl() {
        return functionUrl;
    }

    public int getId() {
        return id;
    }

    public int getIsEnd() {
        return isEnd;
    }

    public int getIsPublic() {
        return isPublic;
    }

    public Object getResourceUrl() {
        return resourceUrl;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getTitle() {
        return title;
    }

    public int getUid() {
        return uid;
    }

    public String getUserName() {
        return userName;
    }

    public void setActivityId(long activityId) {
        this.activityId = activityId;
    }

    public void setCompanyAbbr(String companyAbbr) {
        this.companyAbbr = companyAbbr;
    }

    public void setCompanyCode(int companyCode) {
        this.companyCode = companyCode;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setFunctionUrl(String functionUrl) {
        this.functionUrl = functionUrl;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsEnd(int isEnd) {
        this.isEnd = isEnd;
    }

    public void setIsPublic(int isPublic) {
        this.isPublic = isPublic;
    }

    public void setResourceUrl(Object resourceUrl) {
        this.resourceUrl = resourceUrl;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Always returns 0 whatever the fields hold, so in a multi-type adapter every instance maps to
     * the same view type.
     */
    @Override
    public int getItemType() {
        return 0;
    }
}
