/*
 * Describes one list entry with text, author, organization and audio details plus counters and
 * flags. Private fields sit behind getters and setters, while public playback and read-state
 * fields are changed directly by callers. The two PLAY_STATUS constants are the states defined for
 * mPlayStatus, which starts at PLAY_STATUS_STOP, and mPlayedTime starts at zero. Because the class
 * is Serializable with a fixed serialVersionUID, the public state fields are serialized along with
 * the private ones.
 */
package com.fenveto.common.entity;

import java.io.Serializable;

public class MorningMeetingListInfo implements Serializable {
    /**
     * These two values are the states defined for mPlayStatus; the class never checks that the
     * field holds one of them.
     */
    public static final int PLAY_STATUS_PLAYING = 0;
    public static final int PLAY_STATUS_STOP = 1;
    /**
     * A fixed identifier lets serialized streams be read by later builds as long as the fields
     * stay compatible; changing it makes existing serialized data fail to load with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1920655351038093422L;
    private String audioUrl;
    private long authorCode;
    private String authorHeadImgUrl;
    private String authorName;
    private int commentNum;
    private String content;
    private String createTime;
    /**
     * duration and createTime are kept as strings, so no parsing or range check happens here.
     */
    private String duration;
    private long id;
    private String logo;
    /**
     * These public fields bypass the accessors and carry no invariants: nothing ties
     * mPlayedFinish, mPlayedFlag, mPlayStatus and mPlayedTime together, so code that updates one
     * must keep the others consistent itself.
     */
    public boolean mPlayedFinish;
    public boolean mPlayedFlag;
    public int mPlayStatus = 1;
    public int mPlayedTime = 0;
    private int mt;
    public boolean mbHasBeenRead;
    private long orgCode;
    private String orgName;
    private int payFlag;
    private int readFlag;
    private int readNum;
    /**
     * readTimestamp is 0 until assigned, and this class does not fix its unit.
     */
    public long readTimestamp;
    private int shareFlag;
    private String title;

    public String getAudioUrl() {
        return this.audioUrl;
    }

    public long getAuthorCode() {
        return this.authorCode;
    }

    public String getAuthorHeadImgUrl() {
        return this.authorHeadImgUrl;
    }

    public String getAuthorName() {
        return this.authorName;
    }

    public int getCommentNum() {
        return this.commentNum;
    }

    public String getContent() {
        return this.content;
    }

    public String getCreateTime() {
        return this.createTime;
    }

    public String getDuration() {
        return this.duration;
    }

    public long getId() {
        return this.id;
    }

    public String getLogo() {
        return this.logo;
    }

    public int getMt() {
        return this.mt;
    }

    public long getOrgCode() {
        return this.orgCode;
    }

    public String getOrgName() {
        return this.orgName;
    }

    public int getPayFlag() {
        return this.payFlag;
    }

    public int getReadFlag() {
        return this.readFlag;
    }

    public int getReadNum() {
        return this.readNum;
    }

    public int getShareFlag() {
        return this.shareFlag;
    }

    public String getTitle() {
        return this.title;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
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

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setMt(int mt) {
        this.mt = mt;
    }

    public void setOrgCode(long orgCode) {
        this.orgCode = orgCode;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setPayFlag(int payFlag) {
        this.payFlag = payFlag;
    }

    public void setReadFlag(int readFlag) {
        this.readFlag = readFlag;
    }

    public void setReadNum(int readNum) {
        this.readNum = readNum;
    }

    public void setShareFlag(int shareFlag) {
        this.shareFlag = shareFlag;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
