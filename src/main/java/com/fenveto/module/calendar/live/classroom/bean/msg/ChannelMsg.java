package com.fenveto.module.calendar.live.classroom.bean.msg;

import com.google.gson.Gson;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.fenveto.module.calendar.live.classroom.bean.JsonBean;
import com.fenveto.module.calendar.live.classroom.bean.channel.Room;
import com.fenveto.module.calendar.live.classroom.bean.channel.User;

import java.util.ArrayList;

/**
 * A message of the room's RTM channel: cmd names the kind, data holds its body (see ClassPresenter.onChannelMsg).
 */
public class ChannelMsg extends JsonBean {
    public int cmd;
    public Object data;

    /**
     * data holds whatever Gson parsed without a target type, so it is written back to JSON and
     * parsed again as the requested type.
     */
    public <T> T getMsg(Class<T> type) {
        String json = new Gson().toJson(this.data);
        return new Gson().fromJson(json, type);
    }

    /** cmd 1 */
    public static class ChatMsg extends JsonBean implements MultiItemEntity {
        public double id;
        public String userId;
        /** the sender's user id in the main app, for the user card */
        public String user3Id;
        public String userName;
        public String headImageUrl;
        public String companyName;
        public String message;
        public String createTime;
        public int role;
        public int isHost;
        public int type;
        public boolean showTime;

        @Override
        public int getItemType() {
            return type;
        }
    }

    /** cmd 2 */
    public static class MemberChange extends JsonBean {
        public int total;
    }

    /** cmd 3: the room fields that changed; unset fields leave the room as it is. */
    public static class RoomMsg extends JsonBean {
        public Integer courseState;
        public String roomName;
        public String replayUrl;
        public Integer recordType;
        public Integer onlineUsers;

        public void updateTo(Room room) {
            if (courseState != null) {
                room.courseState = courseState;
            }
            if (roomName != null) {
                room.roomName = roomName;
            }
            if (replayUrl != null) {
                room.replayUrl = replayUrl;
            }
            if (recordType != null) {
                room.recordType = recordType;
            }
            if (onlineUsers != null) {
                room.onlineUsers = onlineUsers;
            }
        }
    }

    /** cmd 4: the co-video users now in the room. */
    public static class CoVideoUserMsg extends ArrayList<User> {
    }

    /** cmd 8 */
    public static class BlackMsg extends JsonBean {
        public int userId;
        public int isBlackList;
    }

    /** cmd 9: the host changed a member's rights. */
    public static class HostMsg extends JsonBean {
        public String hostId;
        public int enableAudio;
        public int enableVideo;
        public int enableChat;
    }

    /** cmd 13 */
    public static class PPTMsg extends JsonBean {
        public int officeNum;
        public int currentPage;
    }

    /** cmd 20 */
    public static class ScreenShareMsg extends JsonBean {
        public String screenId;
        public int status;
    }
}
