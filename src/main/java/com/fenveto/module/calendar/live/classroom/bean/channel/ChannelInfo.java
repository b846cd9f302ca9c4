package com.fenveto.module.calendar.live.classroom.bean.channel;

import java.util.ArrayList;
import java.util.List;

/**
 * Room and member state of one channel. The update methods answer whether anything changed.
 */
public class ChannelInfo {
    public User local;
    public User teacher;
    public List<User> others = new ArrayList<>();
    public Room room;

    public ChannelInfo(User local) {
        this.local = local;
    }

    public User getLocal() {
        return local;
    }

    public User getTeacher() {
        return teacher;
    }

    public List<User> getOthers() {
        return others;
    }

    public Room getRoom() {
        return room;
    }

    /**
     * A null user leaves the local user as it is.
     */
    public boolean updateLocal(User user) {
        if (user == null) {
            return false;
        }
        // the tokens handed out at entry are not sent again with the member list
        if (local != null) {
            if (user.rtcToken == null) {
                user.rtcToken = local.rtcToken;
            }
            if (user.rtmToken == null) {
                user.rtmToken = local.rtmToken;
            }
        }
        if (user.equals(local)) {
            return false;
        }
        local = user;
        return true;
    }

    public boolean updateTeacher(User user) {
        if (user == null ? teacher == null : user.equals(teacher)) {
            return false;
        }
        teacher = user;
        return true;
    }

    public boolean updateOthers(List<User> list) {
        List<User> newOthers = list == null ? new ArrayList<>() : list;
        if (newOthers.equals(others)) {
            return false;
        }
        others = newOthers;
        return true;
    }

    public boolean updateRoom(Room newRoom) {
        if (newRoom == null || newRoom.equals(room)) {
            return false;
        }
        room = newRoom;
        return true;
    }
}
