/*
 * Callback contract through which a channel manager reports channel and peer messages, co-video
 * and member-count changes, local-user and room updates, and the end of a room refresh.
 */
package app.classroom.channel;

import com.fenveto.module.calendar.live.classroom.bean.channel.Room;
import com.fenveto.module.calendar.live.classroom.bean.channel.User;
import com.fenveto.module.calendar.live.classroom.bean.msg.ChannelMsg;
import com.fenveto.module.calendar.live.classroom.bean.msg.PeerMsg;

import java.util.List;

public interface ChannelListener {
    void onChannelMsg(ChannelMsg msg);
    void onCoVideoUsersUpdated(List<User> users);
    void onLocalUserUpdated(User user);
    void onPeerMsg(PeerMsg msg);
    void onRoomRefreshed();
    void onRoomUpdated(Room room);
    void onMemberCountUpdated(int count);
}
