/*
 * Callback interface for a live classroom channel: an implementation receives audio volume
 * reports, reconnection, size and player changes, chat, host and blacklist messages, user and
 * online-count updates, page changes, and end-of-class signals.
 */
package app.classroom.channel.ui;

import com.fenveto.module.calendar.live.classroom.bean.channel.User;
import com.fenveto.module.calendar.live.classroom.bean.msg.ChannelMsg;

import io.agora.rtc.IRtcEngineEventHandler;

public interface ClassroomListener {
    /**
     * Each element is the Agora RTC SDK's volume record for one user in a single indication.
     */
    void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] infos);
    void onReconnected();
    void onSizeChanged(int width, int height);
    void onPlayerStateChanged2(int state);
    void onProgressChanged2(int cur, int total);
    void onMuteChanged(boolean mute);
    void onChatMsg(ChannelMsg.ChatMsg msg);
    void onOnlineCountChanged(int cnt);
    void onUserChanged(User user);
    void onHostMsg(ChannelMsg.HostMsg msg);
    void onPageChanged(int cnt);
    void onBlackMsg(ChannelMsg.BlackMsg msg);
    void onRefresh2();
    void onStatusChanged(int status);
    void onChatReset();
    void onFinished();
    void onTimerStopped();
}
