/*
 * String map of join parameters: the RTC token, the channel name, the user's uid and a fixed
 * userExtra tag. They are taken from the user and room, which are also kept as fields.
 */
package app.classroom.channel;

import com.fenveto.module.calendar.live.classroom.bean.channel.Room;
import com.fenveto.module.calendar.live.classroom.bean.channel.User;

import java.util.HashMap;

public class UserParams extends HashMap<String, String> {
    public final User user;
    public final Room room;
    
    public UserParams(JoinRoomCallback callback, User user, Room room) {
        this.user = user;
        this.room = room;
        // Values are copied into the map at construction, so later changes to the user or room are
        // not reflected here.
        put("token", user.rtcToken);
        put("channelId", room.channelName);
        put("userId", user.getUid());
        put("userExtra", "AgoraEducation");
    }
}
