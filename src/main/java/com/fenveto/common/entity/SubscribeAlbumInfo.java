/*
 * Bean for one subscribed album: its ID, title, and last-update and subscribe times. Each field
 * has a plain getter and setter.
 */
package com.fenveto.common.entity;

/**
 * 订阅的album信息
 */
public class SubscribeAlbumInfo {
    private long albumId;   //专辑ID
    /**
     * Both times are plain strings, so any ordering or comparison has to be done by the caller
     * after parsing.
     */
    private String lastUpdateTime; //最后更新时间
    private String subscribeTime;   //订阅时间
    private String subscribeTitle;  //订阅的title

    public long getAlbumId() {
        return albumId;
    }

    public String getLastUpdateTime() {
        return lastUpdateTime;
    }

    public String getSubscribeTime() {
        return subscribeTime;
    }

    public String getSubscribeTitle() {
        return subscribeTitle;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public void setSubscribeTime(String subscribeTime) {
        this.subscribeTime = subscribeTime;
    }

    public void setSubscribeTitle(String subscribeTitle) {
        this.subscribeTitle = subscribeTitle;
    }
}
