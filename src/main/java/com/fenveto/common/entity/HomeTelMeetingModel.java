/*
 * Models one teleconference or video entry for a list that mixes several item kinds: its id, full
 * and small resource URLs, title, author and organisation, access and permission flags, labels,
 * read count, relay type, start, end and creation times as text, and an end flag. It implements
 * the adapter library's multi-item interface, and getItemType returns the shared MEETING value, so
 * an adapter can choose this entry's layout. The remaining methods only get and set fields.
 */
package com.fenveto.common.entity;

import java.util.List;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class HomeTelMeetingModel implements MultiItemEntity {
    /**
     * Set once from the identity hash of the Class object, so the number can differ between runs
     * and must not be saved or compared across processes. It is public and not final, and
     * getItemType reads it on every call, so each instance reports whatever the field holds at
     * that moment.
     */
    public static int MEETING = HomeTelMeetingModel.class.hashCode();
    private long id;
    private String resourceUrl;
    /**
     * Stored next to resourceUrl as a separate value and not derived from it.
     */
    private String resourceUrlSmall;
    /** 视频标题*/
    private String title;
    /** 作者名称，用户名称*/
    private String authorName;
    /** 作者code，用户uid*/
    private long authorCode;
    /** 机构名称*/
    private String orgName;
    /** 机构code，专属无此字段*/
    private int orgCode;
    /** 是否限制访问 根据这个字段判断是否有权限观看视频 0：无限制 1：订阅者访问*/
    private int subscribeType;
    /**
     * The setter keeps the caller's list reference, so later changes to that list show through
     * getLabels.
     */
    private List<GroupLabelInfo> labels;
    /** 视频阅读数量*/
    private int readNum;
    /**
     * Only stored; an unset value reads as 0.
     */
    private int relayType;
    /** 开始时间*/
    private String startTime;
    /** 结束时间*/
    private String endTime;
    /** 是否已经结束，1：已结束 0：未结束*/
    private int isEnd;
    /** 创建时间*/
    private String createTime;
    /*所属权限标签 1专属产品 2战队分析师可见的票 3战队客户可见的票 4没票*/
    private int permissionLabel;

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

    public String getResourceUrlSmall() {
        return resourceUrlSmall;
    }

    public void setResourceUrlSmall(String resourceUrlSmall) {
        this.resourceUrlSmall = resourceUrlSmall;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public long getAuthorCode() {
        return authorCode;
    }

    public void setAuthorCode(long authorCode) {
        this.authorCode = authorCode;
    }

    public String getOrgName() {
        return orgName;
    }

    public int getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(int orgCode) {
        this.orgCode = orgCode;
    }

    public int getSubscribeType() {
        return subscribeType;
    }

    public void setSubscribeType(int subscribeType) {
        this.subscribeType = subscribeType;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public List<GroupLabelInfo> getLabels() {
        return labels;
    }

    public void setLabels(List<GroupLabelInfo> labels) {
        this.labels = labels;
    }

    public int getReadNum() {
        return readNum;
    }

    public void setReadNum(int readNum) {
        this.readNum = readNum;
    }

    public int getRelayType() {
        return relayType;
    }

    public void setRelayType(int relayType) {
        this.relayType = relayType;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getIsEnd() {
        return isEnd;
    }

    public void setIsEnd(int isEnd) {
        this.isEnd = isEnd;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * Returns the same static value for every instance, so all meeting entries share one view type
     * in a multi-type adapter.
     */
    @Override
    public int getItemType() {
        return MEETING;
    }
}
