/*
 * Holds one evaluation entry (author, comment, organization, counts, score, time and type), mostly
 * as private properties with plain getters and setters. It also carries public flags and an
 * ActivityInfo object that no method here reads or writes, and it is serializable. A set of int
 * constants names type codes in two groups, 0 to 8 and 32 to 39, but setType accepts any int
 * without checking it against them.
 */
package com.fenveto.common.entity;

import java.io.Serializable;

public class RuiHangYanEvaluateInfo implements Serializable {

    /**
     * The first group has no constants for 4, 5 and 7, so a switch over these codes reaches its
     * default branch for those values.
     */
    public static final int SERVICE_TYPE_ALL_EVALUATED = 0;
    public static final int SERVICE_TYPE_OTHER_EVALUATE = 1;
    public static final int SERVICE_TYPE_VIEWPOINT_DETAIL = 2;
    public static final int SERVICE_TYPE_REPORT_DETAIL = 3;
    public static final int SERVICE_TYPE_GROUP_DETAIL = 6;
    public static final int SERVICE_TYPE_ACTIVITY_DETAIL = 8;

    /**
     * The second group runs from 32 to 39 with no gaps; RuiHangYanServiceInfo declares the same
     * names with the same values up to 36, while 37 to 39 exist only here, so a change to a shared
     * code has to be made in both classes.
     */
    public static final int SERVICE_TYPE_TELECONFERENCE = 32;
    public static final int SERVICE_TYPE_ROADSHOW = 33;
    public static final int SERVICE_TYPE_RESEARCH = 34;
    public static final int SERVICE_TYPE_REPORT = 35;
    public static final int SERVICE_TYPE_VIEWPOINT = 36;
    public static final int SERVICE_TYPE_TELECONFERENCE_GOLD_GROUP = 37;
    public static final int SERVICE_TYPE_GROUP_TELECONFERENCE = 38;
    public static final int SERVICE_TYPE_GROUP_WANGQI = 39;

    /**
     * Changing this fixed id makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 2772345015353166112L;
    private long authorCode;
    private String authorHeadImgUrl;
    private String authorName;
    private String commentContent;
    private int commentNum;
    private String commentObject;
    private String content;
    private String functionUrl;
    /**
     * hideName is an int set from data and is separate from the public boolean isHideName; nothing
     * in this class keeps the two in step.
     */
    private int hideName;
    private long id;
    private int joinNum;
    private long orgCode;
    private String orgName;
    private int orgType;
    private String orgTypeName;
    private int readNum;
    private String resourceId;
    /**
     * As a float, a score such as 4.5 is stored exactly, but 4.1 is stored as the nearest float.
     */
    private float score;
    private String time;
    private String title;
    private int type;

    /**
     * These public flags sit outside the getter and setter pattern; isHaveEvaluated is explicitly
     * false and the other two default to false, so a new instance has all three false.
     */
    public boolean isHaveEvaluated = false;

    public boolean isShowTopArea;
    public boolean isHideName;

    /**
     * Created for each new instance, so it is non-null unless code assigns null to it; serializing
     * this object also serializes this field, which succeeds only if ActivityInfo is Serializable.
     */
    public ActivityInfo mActivityInfo = new ActivityInfo();
    public long getAuthorCode() {
        return authorCode;
    }

    public String getAuthorHeadImgUrl() {
        return authorHeadImgUrl;
    }

    public String getAuthorName() {
        return authorName;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public String getCommentObject() {
        return commentObject;
    }

    public String getContent() {
        return content;
    }

    public String getFunctionUrl() {
        return functionUrl;
    }

    public int getHideName() {
        return hideName;
    }

    public long getId() {
        return id;
    }

    public int getJoinNum() {
        return joinNum;
    }

    public long getOrgCode() {
        return orgCode;
    }

    public String getOrgName() {
        return orgName;
    }

    public int getOrgType() {
        return orgType;
    }

    public String getOrgTypeName() {
        return orgTypeName;
    }

    public int getReadNum() {
        return readNum;
    }

    public String getResourceId() {
        return resourceId;
    }

    public float getScore() {
        return score;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public void setAuthorCode(long authorCode) {
        this.authorCode = authorCode;
    }

    public void setAuthorHeadImgUrl(String authorHeadImgUrl) {
        this.authorHeadImgUrl = authorHeadImgUrl;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public void setCommentObject(String commentObject) {
        this.commentObject = commentObject;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFunctionUrl(String functionUrl) {
        this.functionUrl = functionUrl;
    }

    public void setHideName(int hideName) {
        this.hideName = hideName;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setJoinNum(int joinNum) {
        this.joinNum = joinNum;
    }

    public void setOrgCode(long orgCode) {
        this.orgCode = orgCode;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setOrgType(int orgType) {
        this.orgType = orgType;
    }

    public void setOrgTypeName(String orgTypeName) {
        this.orgTypeName = orgTypeName;
    }

    public void setReadNum(int readNum) {
        this.readNum = readNum;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }
}
