/*
 * Carries one room member's profile, rights and tokens as int flags that the is helpers read and
 * the disable methods set. Equality compares toJsonString() text, so ChannelInfo.updateLocal fills
 * in missing tokens before comparing, or a member list without tokens would always count as a
 * change.
 */
package com.fenveto.module.calendar.live.classroom.bean.channel;

import com.google.gson.Gson;
import com.fenveto.module.calendar.live.classroom.bean.JsonBean;

/**
 * A member of a live room as the live REST API and RTM messages carry it. Flags are ints, 1 = on.
 * role: 1 teacher (host side), 2 student, 3 guest; coVideo: 0 none, 1 linked, 2 hand up, 3 connecting.
 */
public class User extends JsonBean implements Cloneable {
    public String userId;
    public int uid;
    public String userName;
    public String headImageUrl;
    public String companyName;
    public String position;
    public String mobile;
    public int role;
    public int userType;
    public int channelType;
    public int isHost;
    public int enableAudio;
    public int enableVideo;
    public int enableChat;
    public int coVideo;
    public int screenId;
    public int volume;
    public String rtcToken;
    public String rtmToken;
    public String updateTime;

    public User() {
    }

    public boolean isTeacher() {
        return role == 1;
    }

    public boolean isAudioEnable() {
        return enableAudio == 1;
    }

    public boolean isVideoEnable() {
        return enableVideo == 1;
    }

    public boolean isChatEnable() {
        return enableChat == 1;
    }

    public boolean isCoVideoEnable() {
        // Only coVideo 1 counts as linked; hand up (2) and connecting (3) both give false.
        return coVideo == 1;
    }

    public boolean isShareScreenEnable() {
        // Any positive screenId counts as sharing; 0 or a negative id does not.
        return screenId > 0;
    }

    public void disableAudio(boolean disable) {
        // The flag is inverted: true stores 0, false stores 1 and turns audio on.
        enableAudio = disable ? 0 : 1;
    }

    public void disableVideo(boolean disable) {
        enableVideo = disable ? 0 : 1;
    }

    public String getUid() {
        // The int uid as decimal text, so uid 42 gives "42".
        return String.valueOf(uid);
    }

    public User copy() {
        return new Gson().fromJson(toJsonString(), User.class);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        return o instanceof User && toJsonString().equals(((User) o).toJsonString());
    }

    @Override
    public int hashCode() {
        // Hashes the same text equals compares, so equal users always share a hash.
        return toJsonString().hashCode();
    }
}
