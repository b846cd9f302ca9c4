/*
 * Holds one service entry (author, content, address, counts, time, title and an int type code) as
 * private properties with getters and setters that store and return values unchanged. It is
 * serializable, and its type constants repeat those of RuiHangYanEvaluateInfo from 0 to 36.
 */
package com.fenveto.common.entity;

import java.io.Serializable;

public class RuiHangYanServiceInfo implements Serializable {

    /**
     * Type codes come in two groups, 0 to 8 with no constants for 4, 5 and 7, and 32 to 36;
     * setType accepts any int, so a value outside these is stored as is.
     */
    public static final int SERVICE_TYPE_ALL_EVALUATED = 0;
    public static final int SERVICE_TYPE_OTHER_EVALUATE = 1;
    public static final int SERVICE_TYPE_VIEWPOINT_DETAIL = 2;
    public static final int SERVICE_TYPE_REPORT_DETAIL = 3;
    public static final int SERVICE_TYPE_GROUP_DETAIL = 6;
    public static final int SERVICE_TYPE_ACTIVITY_DETAIL = 8;

    public static final int SERVICE_TYPE_TELECONFERENCE = 32;
    public static final int SERVICE_TYPE_ROADSHOW = 33;
    public static final int SERVICE_TYPE_RESEARCH = 34;
    public static final int SERVICE_TYPE_REPORT = 35;
    public static final int SERVICE_TYPE_VIEWPOINT = 36;

    /**
     * Changing this fixed id makes data serialized under the old id fail to deserialize.
     */
    private static final long serialVersionUID = -3609145449514245873L;
    private long authorCode;
    private String authorHeadImgUrl;
    private String authorName;
    private int commentNum;
    private String content;
    private String functionUrl;
    private long id;
    /**
     * isEnd is an int, not a boolean, so any integer passes through unchanged.
     */
    private int isEnd;
    private int joinNum;
    /**
     * newNum, like commentNum, joinNum and readNum, is a plain int count with no lower-bound
     * check, so negative values are stored as given.
     */
    private int newNum;
    private String orgName;
    private int readNum;
    /**
     * Kept as a string; this class does no time parsing.
     */
    private String time;
    private String title;
    private int type;

    public long getAuthorCode() {
        return authorCode;
    }

    public String getAuthorHeadImgUrl() {
        return authorHeadImgUrl;
    }

    public String getAuthorName() {
        return authorName;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public String getContent() {
        return content;
    }

    public String getFunctionUrl() {
        return functionUrl;
    }

    public long getId() {
        return id;
    }

    public int getIsEnd() {
        return isEnd;
    }

    public int getJoinNum() {
        return joinNum;
    }

    public int getNewNum() {
        return newNum;
    }

    public String getOrgName() {
        return orgName;
    }

    public int getReadNum() {
        return readNum;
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

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFunctionUrl(String functionUrl) {
        this.functionUrl = functionUrl;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIsEnd(int isEnd) {
        this.isEnd = isEnd;
    }

    public void setJoinNum(int joinNum) {
        this.joinNum = joinNum;
    }

    public void setNewNum(int newNum) {
        this.newNum = newNum;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setReadNum(int readNum) {
        this.readNum = readNum;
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
