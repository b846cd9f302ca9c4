/*
 * Holds one live room's fields, and copy, equals and hashCode all go through its toJsonString()
 * text. Two rooms are equal exactly when those texts match, so a change to any field that text
 * carries counts as a difference for ChannelInfo.updateRoom.
 */
package com.fenveto.module.calendar.live.classroom.bean.channel;

import com.google.gson.Gson;
import com.fenveto.module.calendar.live.classroom.bean.JsonBean;

import java.util.List;

/**
 * A live room as /live/room/{roomId} returns it. courseState: 1 live, 2 ended, 0 not started.
 */
public class Room extends JsonBean {
    public String roomId;
    public String roomName;
    public String channelName;
    public String appId;
    public int courseState;
    public int recordType;
    public String replayUrl;
    public int onlineUsers;
    public List<User> coVideoUsers;

    public Room copy() {
        // Builds a new Room by parsing toJsonString() with Gson, so it holds only what that text
        // carries.
        return new Gson().fromJson(toJsonString(), Room.class);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        return o instanceof Room && toJsonString().equals(((Room) o).toJsonString());
    }

    @Override
    public int hashCode() {
        return toJsonString().hashCode();
    }
}
