/*
 * Describes one marquee member for audio display: a string user id, an avatar URL, a nickname, a
 * volume and a 0/1 active-speaker flag, all set and read without checks.
 */
package com.fenveto.common.entity;

public class MarqueeMemberInfo {
    /**
     * 用户id
     */
    private String userId;
    /**
     * 用户头像
     */
    private String headImageUrl;
    /**
     * 用户昵称
     */
    private String userName;
    /**
     * 音量，范围为0~1
     */
    private float volume;
    /**
     * 是否存在ACTIVE_SPEAKER state
     * 0：不存在   1：存在
     */
    private int enableAudio;

    public int getEnableAudio() {
        return enableAudio;
    }

    public void setEnableAudio(int enableAudio) {
        this.enableAudio = enableAudio;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public void setHeadImageUrl(String headImageUrl) {
        this.headImageUrl = headImageUrl;
    }

    /**
     * userId is a String here, unlike the long ids used by the other entities.
     */
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public float getVolume() {
        return volume;
    }

    /**
     * setVolume stores any float, so the 0~1 range in the field comment is not enforced.
     */
    public void setVolume(float volume) {
        this.volume = volume;
    }
}
