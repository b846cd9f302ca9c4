/*
 * String map of channel parameters keyed by channelId and built from a room, which is kept
 * alongside as a field.
 */
package app.classroom.channel;

import com.fenveto.module.calendar.live.classroom.bean.channel.Room;

import java.util.HashMap;

public class RoomParams extends HashMap<String, String> {
    public final Room room;
    
    public RoomParams(JoinRoomCallback callback, Room room) {
        this.room = room;
        put("channelId", room.channelName);
    }
}
