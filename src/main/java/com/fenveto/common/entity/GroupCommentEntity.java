/*
 * Serializable comment in a group discussion, with author, content, time, like count and flag, and
 * a list of replies of the same type, which allows nesting. Every field is private and reached
 * through plain accessors that store values unchanged. The counts and flags are separate fields,
 * so changing one never updates another.
 */
package com.fenveto.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape, and changing fields
 * can make older serialized copies unreadable.
 */
public class GroupCommentEntity implements Serializable {
    private boolean authorFlag;
    private String companyAbbr;
    private String content;
    private String createTime;
    /**
     * Independent of favFlag; toggling the flag here does not change this count.
     */
    private long favCount;
    private boolean favFlag;
    private String groupId;
    private String headUrl;
    /**
     * The comment id is text, while the author's uid is a long.
     */
    private String id;
    private String position;
    /**
     * Kept apart from the replys list; it need not equal replys.size(), for example when only part
     * of the replies is loaded.
     */
    private long replyCount;
    /**
     * Null until set; each reply is itself a GroupCommentEntity and may hold its own replies.
     */
    private List<GroupCommentEntity> replys;
    private long uid;
    /**
     * Both uname and userName are stored; neither setter fills in the other.
     */
    private String uname;
    private String userName;

    public String getCompanyAbbr() {
        return companyAbbr;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public long getFavCount() {
        return favCount;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getId() {
        return id;
    }

    public String getPosition() {
        return position;
    }

    public long getReplyCount() {
        return replyCount;
    }

    public List<GroupCommentEntity> getReplys() {
        return replys;
    }

    public long getUid() {
        return uid;
    }

    public String getUname() {
        return uname;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * Boolean getters use the is prefix, so isAuthorFlag and isFavFlag return false on a new
     * instance.
     */
    public boolean isAuthorFlag() {
        return authorFlag;
    }

    public boolean isFavFlag() {
        return favFlag;
    }

    public void setAuthorFlag(boolean authorFlag) {
        this.authorFlag = authorFlag;
    }

    public void setCompanyAbbr(String companyAbbr) {
        this.companyAbbr = companyAbbr;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setFavCount(long favCount) {
        this.favCount = favCount;
    }

    public void setFavFlag(boolean favFlag) {
        this.favFlag = favFlag;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setReplyCount(long replyCount) {
        this.replyCount = replyCount;
    }

    /**
     * Keeps the caller's list reference as is, so later changes to that list are seen through
     * getReplys.
     */
    public void setReplys(List<GroupCommentEntity> replys) {
        this.replys = replys;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
