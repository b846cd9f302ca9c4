/*
 * Holds one advertising slot from a group or channel listing: an id, channel and mc ids, title,
 * summary, full and partial content, images, a jump link, a policy, publish and sort values, the
 * authorizing uid and type, and an apply time. Every field is private and reached through a plain
 * getter and setter that store and return values unchanged. Two fields, applyTime and type, are
 * typed as Object, so they keep whatever value was supplied, and callers must check the runtime
 * type before casting. Nothing here validates links, orders slots or relates publishFlag, sortNo
 * and sortType to one another.
 */
package com.fenveto.common.entity;

public class GroupAdvInfo {
    private String abstractContent;//摘要
    /**
     * Object rather than String or long, so a number, text or null may appear here; check with
     * instanceof before casting.
     */
    private Object applyTime;
    /**
     * Stored as a String, while the id is a long; compare uids as text here, not as numbers.
     */
    private String authorizeUid;//授权人UID
    private int channelId;
    private String content;//内容
    private String createTime;//创建时间
    private String functionUrl;//点击url
    private long id;//广告位id
    private String imageUrl;//封面图地址
    private int mcId;
    /**
     * Stored separately from content; setting one never updates the other.
     */
    private String partContent;
    private String policy;
    /**
     * Only stored; nothing in this class filters out unpublished slots.
     */
    private int publishFlag; //发布标志
    private String smallIconUrl;
    /**
     * Sort values are only carried; any ordering happens in the code that reads them.
     */
    private int sortNo;
    private int sortType;
    private String title;//标题
    /**
     * As with applyTime, the runtime type depends on what was set, so a cast without a check can
     * throw ClassCastException.
     */
    private Object type;//广告类型
    private String userType;//授权类型

    public String getAbstractContent() {
        return abstractContent;
    }

    public Object getApplyTime() {
        return applyTime;
    }

    public String getAuthorizeUid() {
        return authorizeUid;
    }

    public int getChannelId() {
        return channelId;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getFunctionUrl() {
        return functionUrl;
    }

    public long getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getMcId() {
        return mcId;
    }

    public String getPartContent() {
        return partContent;
    }

    public String getPolicy() {
        return policy;
    }

    public int getPublishFlag() {
        return publishFlag;
    }

    public String getSmallIconUrl() {
        return smallIconUrl;
    }

    public int getSortNo() {
        return sortNo;
    }

    public int getSortType() {
        return sortType;
    }

    public String getTitle() {
        return title;
    }

    public Object getType() {
        return type;
    }

    public String getUserType() {
        return userType;
    }

    public void setAbstractContent(String abstractContent) {
        this.abstractContent = abstractContent;
    }

    public void setApplyTime(Object applyTime) {
        this.applyTime = applyTime;
    }

    public void setAuthorizeUid(String authorizeUid) {
        this.authorizeUid = authorizeUid;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setFunctionUrl(String functionUrl) {
        this.functionUrl = functionUrl;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setMcId(int mcId) {
        this.mcId = mcId;
    }

    public void setPartContent(String partContent) {
        this.partContent = partContent;
    }

    public void setPolicy(String policy) {
        this.policy = policy;
    }

    public void setPublishFlag(int publishFlag) {
        this.publishFlag = publishFlag;
    }

    public void setSmallIconUrl(String smallIconUrl) {
        this.smallIconUrl = smallIconUrl;
    }

    public void setSortNo(int sortNo) {
        this.sortNo = sortNo;
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(Object type) {
        this.type = type;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }
}
