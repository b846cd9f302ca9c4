/*
 * Carries one expert commentary item: its title, author details, audio link and length, read and
 * praise counts, payment fields and several int flags. Every private field is read and written
 * only through its plain getter and setter, with no checks or conversion. The nested security and
 * the tag list are public fields that callers use directly. The class implements Serializable, so
 * the whole object, including the nested security and the tags, can be passed or stored as one
 * unit.
 */
package com.fenveto.common.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 专家点评
 */
public class ExpertCommentInfo implements Serializable {
    /**
     * Fixed so that serialized copies stay readable after fields are added, as long as the new
     * fields are compatible.
     */
    private static final long serialVersionUID = 514469694274850254L;
    private long id;
    private String title;
    private String headImageUrl;
    private int authorType;
    private String authorName;
    private String authorTitle;
    private long authorCode;
    private String audioUrl;
    private int audioDuration;
    private String pointDesc;
    private int readNum;
    private int praiseNum;
    /**
     * Kept as text, exactly as supplied; nothing in this class parses or checks its format.
     */
    private String createTime;
    private int dealFlag;
    /**
     * A float, so amounts with many decimal places are rounded to float precision before any
     * display or sum.
     */
    private float payMoney;
    /**
     * These four flags start at 0 and only change through their setters; there are no named
     * constants for other values here.
     */
    private int payFlag = 0;
    private int adFlag = 0;
    private int originFlag = 0;
    private int type = 0;
    /**
     * Secu is a non-static inner class, so every instance holds a hidden reference to the
     * ExpertCommentInfo that created it, and serializing a Secu also serializes that owner.
     */
    public class Secu implements Serializable{
        private static final long serialVersionUID = 4409301945836293688L;
        public String secuCode;
        public String secuAbbr;
        public int innerCode;
    }
    /**
     * Created eagerly, so it is non-null unless a caller assigns null to this public field.
     */
    public Secu secu = new Secu();
    /**
     * Starts empty rather than null, so callers can add or iterate tags without a null check
     * unless the field is reassigned.
     */
    public List<BaseEntity> tags = new ArrayList<>();

    public int getAdFlag() {
        return adFlag;
    }

    public int getAudioDuration() {
        return audioDuration;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public long getAuthorCode() {
        return authorCode;
    }

    public String getAuthorName() {
        return authorName;
    }

    public String getAuthorTitle() {
        return authorTitle;
    }

    public int getAuthorType() {
        return authorType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getDealFlag() {
        return dealFlag;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public long getId() {
        return id;
    }

    public int getOriginFlag() {
        return originFlag;
    }

    public int getPayFlag() {
        return payFlag;
    }

    public float getPayMoney() {
        return payMoney;
    }

    public String getPointDesc() {
        return pointDesc;
    }

    public int getPraiseNum() {
        return praiseNum;
    }

    public int getReadNum() {
        return readNum;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public void setAdFlag(int adFlag) {
        this.adFlag = adFlag;
    }

    public void setAudioDuration(int audioDuration) {
        this.audioDuration = audioDuration;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public void setAuthorCode(long authorCode) {
        this.authorCode = authorCode;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public void setAuthorTitle(String authorTitle) {
        this.authorTitle = authorTitle;
    }

    public void setAuthorType(int authorType) {
        this.authorType = authorType;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDealFlag(int dealFlag) {
        this.dealFlag = dealFlag;
    }

    public void setHeadImageUrl(String headImageUrl) {
        this.headImageUrl = headImageUrl;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setOriginFlag(int originFlag) {
        this.originFlag = originFlag;
    }

    public void setPayFlag(int payFlag) {
        this.payFlag = payFlag;
    }

    public void setPayMoney(float payMoney) {
        this.payMoney = payMoney;
    }

    public void setPointDesc(String pointDesc) {
        this.pointDesc = pointDesc;
    }

    public void setPraiseNum(int praiseNum) {
        this.praiseNum = praiseNum;
    }

    public void setReadNum(int readNum) {
        this.readNum = readNum;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }
}
