/*
 * Builds a room request that carries the user's audio, video, chat, host and role attributes, each
 * as a string. The request is tagged with a type string that matches one of the Type constants.
 * fromUser fills every attribute from a User object, whichever type is given.
 */
package com.fenveto.module.calendar.live.service.bean.request;

import com.fenveto.module.calendar.live.classroom.bean.channel.User;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class UpdateUserReq {
    public UserAttrs userAttrs;
    public int roomId;
    /**
     * Meant to hold one of the Type constants; nothing in this class checks the value.
     */
    public String type;

    /**
     * With SOURCE retention the annotation is discarded at compile time, but its String constants
     * still work as ordinary compile-time constants.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
        public static final String AUDIO = "audio";
        public static final String CHAT = "chat";
        public static final String ISHOST = "isHost";
        public static final String ROLE = "role";
        public static final String VIDEO = "video";
    }

    public static class UserAttrs {
        public String enableAudio;
        public String enableChat;
        public String enableVideo;
        public String isHost;
        public String role;
    }

    /**
     * No retention is given, so Java's default of CLASS applies; TEACHER is 1 and STUDENT is 2.
     */
    public @interface Role {
        public static final int STUDENT = 2;
        public static final int TEACHER = 1;
    }

    /**
     * The user must be non-null, or reading its fields throws NullPointerException.
     */
    public static UpdateUserReq fromUser(int roomId, User user, String type) {
        UpdateUserReq updateUserReq = new UpdateUserReq();
        updateUserReq.roomId = roomId;
        updateUserReq.type = type;
        UserAttrs userAttrs = new UserAttrs();
        // String.valueOf turns each attribute into text; for example, true becomes "true" and a
        // role of 1 becomes "1".
        userAttrs.enableAudio = String.valueOf(user.enableAudio);
        userAttrs.enableVideo = String.valueOf(user.enableVideo);
        userAttrs.enableChat = String.valueOf(user.enableChat);
        userAttrs.isHost = String.valueOf(user.isHost);
        userAttrs.role = String.valueOf(user.role);
        updateUserReq.userAttrs = userAttrs;
        return updateUserReq;
    }
}
