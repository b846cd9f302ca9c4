/*
 * Mutable holder for one album's detail data: id, title, description, cover image, apply link,
 * session id, page-view count and two int status flags. Each getter returns its field and each
 * setter overwrites it with no checks. Unlike AgoraMeetingInfo, it does not implement
 * Serializable.
 */
package com.fenveto.common.entity;

public class AlbumDetailEntity {

    private String applyUrl;
    private int batchApplyStatus;
    private String descr;
    private long id;
    private String image;
    /**
     * An int that defaults to 0, so an unset count reads as zero views.
     */
    private int pageview;
    /**
     * Kept as an opaque string and only passed through.
     */
    private String sessionId;
    private int subscribeFlag;
    private String title;


    public String getApplyUrl() {
        return applyUrl;
    }

    public int getBatchApplyStatus() {
        return batchApplyStatus;
    }

    public String getDescr() {
        return descr;
    }

    public long getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public int getPageview() {
        return pageview;
    }

    public String getSessionId() {
        return sessionId;
    }

    public int getSubscribeFlag() {
        return subscribeFlag;
    }

    public String getTitle() {
        return title;
    }

    public void setApplyUrl(String applyUrl) {
        this.applyUrl = applyUrl;
    }

    public void setBatchApplyStatus(int batchApplyStatus) {
        this.batchApplyStatus = batchApplyStatus;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setPageview(int pageview) {
        this.pageview = pageview;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setSubscribeFlag(int subscribeFlag) {
        this.subscribeFlag = subscribeFlag;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
