/*
 * Holds a classroom channel's state and pushes changes to one ChannelListener. ChannelInfo keeps
 * the local user, the teacher, the other members and the room. New data enters through
 * updateMembers, updateLocalUser, updateRoom and applyRoomMsg. Each of these hands the value to
 * ChannelInfo and calls the listener only when ChannelInfo reports a change. Subclasses supply the
 * transport through join, leave and updateUser.
 */
package app.classroom.channel;

import android.text.TextUtils;

import com.fenveto.module.calendar.live.classroom.bean.channel.ChannelInfo;
import com.fenveto.module.calendar.live.classroom.bean.channel.Room;
import com.fenveto.module.calendar.live.classroom.bean.channel.User;
import com.fenveto.module.calendar.live.classroom.bean.msg.ChannelMsg;

import java.util.ArrayList;
import java.util.List;

import app.core.base.net.ResultCallback;

public abstract class ChannelManager<T> {
    public String channelId;
    public ChannelListener listener;
    /**
     * Single store for the local user, teacher, other members and room; every getter below reads
     * through it.
     */
    public ChannelInfo channelInfo;

    public ChannelManager(String channelId, User local) {
        this.channelId = channelId;
        this.channelInfo = new ChannelInfo(local);
    }

    /**
     * Builds a new list in this order: the teacher if present, then the local user, then the
     * others. For example, teacher T, local L and others [A, B] give [T, L, A, B].
     */
    public final List<User> getAllUsers() {
        List<User> users = new ArrayList<>();
        if (getTeacher() != null) {
            users.add(getTeacher());
        }
        users.add(getLocalUser());
        users.addAll(getOtherUsers());
        return users;
    }

    public final String getChannelId() {
        return channelId;
    }

    public final User getLocalUser() {
        return channelInfo.getLocal();
    }

    public final List<User> getOtherUsers() {
        return channelInfo.getOthers();
    }

    public final Room getRoom() {
        return channelInfo.getRoom();
    }

    public final User getTeacher() {
        return channelInfo.getTeacher();
    }

    /**
     * Filters getAllUsers down to users with co-video enabled and hands that list to the listener;
     * nothing is built when no listener is set.
     */
    public final void notifyCoVideoUsers() {
        if (this.listener != null) {
            List<User> coVideoUsers = new ArrayList<>();
            for (User item : getAllUsers()) {
                if (item.isCoVideoEnable()) {
                    coVideoUsers.add(item);
                }
            }
            this.listener.onCoVideoUsersUpdated(coVideoUsers);
        }
    }

    public void clearListener() {
        this.listener = null;
    }

    public final void setListener(ChannelListener listener) {
        this.listener = listener;
    }

    /**
     * Splits a full member list. A teacher item becomes the teacher (the last one wins if there
     * are several), and every other item goes to others. The item whose userId matches the local
     * user becomes the new local record. A null or empty list passes a null local, a null teacher
     * and an empty others list. The local user is applied first, so onLocalUserUpdated fires
     * before the teacher and others change. Co-video users are then notified in every case.
     */
    public final void updateMembers(List<User> list) {
        List<User> others = new ArrayList<>();
        User local = null;
        User teacher = null;
        if (list != null && list.size() > 0) {
            for (User item : list) {
                if (item.isTeacher()) {
                    teacher = item;
                } else {
                    others.add(item);
                }
                // The matching item is still added to others when it is not a teacher; only
                // teacher items are kept out of others.
                if (TextUtils.equals(item.userId, getLocalUser().userId)) {
                    local = item;
                }
            }
        }
        // updateLocal returns whether anything changed, so the listener hears only about real
        // changes.
        if (this.channelInfo.updateLocal(local) && this.listener != null) {
            this.listener.onLocalUserUpdated(getLocalUser());
        }
        this.channelInfo.updateTeacher(teacher);
        this.channelInfo.updateOthers(others);
        notifyCoVideoUsers();
    }

    /**
     * A user whose userId differs from the local one is replaced by null before reaching
     * updateLocal, so only the local user's own record can be applied.
     */
    public final void updateLocalUser(User user) {
        if (!TextUtils.equals(user.userId, getLocalUser().userId)) {
            user = null;
        }
        if (this.channelInfo.updateLocal(user) && this.listener != null) {
            this.listener.onLocalUserUpdated(getLocalUser());
        }
    }

    public final void updateRoom(Room room) {
        if (this.channelInfo.updateRoom(room) && this.listener != null) {
            // The listener receives the room as stored in ChannelInfo, read back through getRoom.
            this.listener.onRoomUpdated(getRoom());
        }
    }

    /**
     * Messages that arrive before any room is loaded are dropped. The message is applied to a
     * copy, so the stored room changes only through updateRoom and its change check.
     */
    public final void applyRoomMsg(ChannelMsg.RoomMsg msg) {
        Room room = this.channelInfo.getRoom();
        if (room == null) {
            return;
        }
        Room newRoom = room.copy();
        msg.updateTo(newRoom);
        updateRoom(newRoom);
    }

    public abstract void join();

    public abstract void leave();

    /**
     * Sends the given user state for this channel; implementations report the outcome through
     * resultCallback.
     */
    public abstract void updateUser(User user, ResultCallback<Void> resultCallback);
}
