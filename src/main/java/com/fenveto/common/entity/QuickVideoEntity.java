/*
 * Holds one short video item as a mutable Serializable bean whose accessors only read and assign
 * fields: media URLs, company display fields, a report link, titles, like and favorite counts and
 * flags, a playing flag and a status code.
 */
package com.fenveto.common.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class structure, and any field
 * change invalidates older serialized instances.
 */
public class QuickVideoEntity implements Serializable {
    private long id; //10992
    private String companyLogo;
    private String companyName;
    private String imageUrl; //视频的第一帧图片
    private int praiseNum; //点赞数量
    private int collectNum; //收藏数量
    private long reportId;
    private String videoUrl;
    private String reportTitle;
    private String title;
    /**
     * isPraise and isCollect are ints, not booleans, so their accessors are getIsPraise and
     * getIsCollect; their values are not restricted here and default to 0.
     */
    private int isPraise;//是否点赞
    private int isCollect;//是否收藏
    /**
     * The accessor pair isPlaying()/setPlaying() follows the JavaBeans boolean pattern, so
     * bean-based tools see a property named playing while field-based tools see isPlaying;
     * renaming either side changes which name is matched.
     */
    private boolean isPlaying;
    private int status;//适配逻辑判断条件

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getCompanyLogo() {
        return companyLogo;
    }

    public void setCompanyLogo(String companyLogo) {
        this.companyLogo = companyLogo;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getPraiseNum() {
        return praiseNum;
    }

    public void setPraiseNum(int praiseNum) {
        this.praiseNum = praiseNum;
    }

    public int getCollectNum() {
        return collectNum;
    }

    public void setCollectNum(int collectNum) {
        this.collectNum = collectNum;
    }

    public long getReportId() {
        return reportId;
    }

    public void setReportId(long reportId) {
        this.reportId = reportId;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getReportTitle() {
        return reportTitle;
    }

    public void setReportTitle(String reportTitle) {
        this.reportTitle = reportTitle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIsPraise() {
        return isPraise;
    }

    public void setIsPraise(int isPraise) {
        this.isPraise = isPraise;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
