/*
 * Connects a channel manager and the RTC engine to a ClassroomListener view. The presenter
 * registers itself as the manager's ChannelListener and adds an RtcEventListener to the engine. It
 * turns channel commands and engine events into view calls, and turns local-user changes into
 * engine role and mute settings. Most view work is posted through runOnUi, which does nothing
 * unless a view is set and the context is an Activity. Subclasses reset the engine in resetCoVideo
 * before each join. release detaches both listeners and then leaves the channel.
 */
package app.classroom.channel.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;

import com.google.gson.Gson;
import com.fenveto.module.calendar.live.classroom.bean.channel.Room;
import com.fenveto.module.calendar.live.classroom.bean.channel.User;
import com.fenveto.module.calendar.live.classroom.bean.msg.ChannelMsg;
import com.fenveto.module.calendar.live.classroom.bean.msg.PeerMsg;

import io.agora.rtc.IRtcEngineEventHandler;

import java.util.ArrayList;
import java.util.List;

import app.core.base.net.ResultCallback;
import app.parser.DateUtils;
import app.parser.AppUtils;
import app.parser.JsonUtils;
import app.classroom.channel.ChannelListener;
import app.classroom.channel.ChannelManager;
import app.classroom.channel.ClassroomChannel;
import app.voice.engine.AgoraEngineManager;
import app.voice.events.RtcEventListener;

public abstract class ClassPresenter implements ChannelListener {
    public Context context;
    public ChannelManager channelManager;
    public ClassroomListener view;
    /**
     * Uid of the current shared screen, or -1 when there is none. It is set by screen-share
     * messages and reset when a matching uid goes offline.
     */
    public int screenId = -1;
    /**
     * Added to the engine in the constructor and removed in release; view updates from these
     * callbacks are posted through runOnUi.
     */
    public RtcEventListener rtcHandler = new RtcEventListener() {
        @Override
        public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
            // In Agora network-quality callbacks uid 0 is the local user, so only the local link
            // quality reaches the view.
            if (uid == 0) {
                runOnUi(() -> {
                    notifyProgress(txQuality, rxQuality);
                });
            }
        }
        
        @Override
        public void onUserJoined(int uid, int elapsed) {
            // A uid that joins twice is stored twice, and each offline event removes one entry.
            userIds.add(uid);
            channelManager.getTeacher();
        }
        
        @Override
        public void onUserOffline(int uid, int reason) {
            // Integer.valueOf makes this a remove by value rather than by index.
            userIds.remove(Integer.valueOf(uid));
            User teacher = channelManager.getTeacher();
            // Only the teacher's screen uid or the last shared screenId closes the shared page.
            // Nothing happens while no teacher is known.
            if (teacher != null && (uid == teacher.screenId || uid == screenId)) {
                runOnUi(() -> {
                    onScreenOffline(uid);
                });
            }
        }
        
        @Override
        public void onClientRoleChanged(int oldRole, int newRole) {
        }
        
        @Override
        public void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakerStates, int totalVolume) {
            // Inside the loop the full array goes to onAudioVolumeIndication once per entry, so
            // three speakers give three identical calls. Only an entry with uid 0 also reports
            // totalVolume through onStatusChanged.
            if (speakerStates != null) {
                if (speakerStates.length > 0) {
                    for (int i = 0; i < speakerStates.length; i++) {
                        // The view is read once per pass, so both checks in that pass use the same
                        // instance.
                        ClassroomListener v = view;
                        if (speakerStates[i].uid == 0 && v != null) {
                            v.onStatusChanged(totalVolume);
                        }
                        if (v != null) {
                            v.onAudioVolumeIndication(speakerStates);
                        }
                    }
                }
            }
        }
        
        private void notifyProgress(int txQuality, int rxQuality) {
            if (view != null) {
                view.onProgressChanged2(txQuality, rxQuality);
            }
        }
        
        private void onScreenOffline(int uid) {
            // Once screenId is cleared, a later offline event for this uid matches only if the uid
            // is the teacher's screen id.
            screenId = -1;
            if (view != null) {
                view.onPageChanged(uid);
            }
        }
    };
    /**
     * Remote RTC uids currently joined, in join order.
     */
    public List<Integer> userIds = new ArrayList<>();
    
    /**
     * The constructor takes the manager's single listener slot, so any previously set listener
     * stops receiving events.
     */
    public ClassPresenter(Context context, ChannelManager mgr) {
        new Gson();
        this.context = context;
        this.channelManager = mgr;
        this.channelManager.setListener(this);
        AgoraEngineManager.getInstance().addListener(this.rtcHandler);
    }
    
    private void handleHostMsg(ChannelMsg.HostMsg msg) {
        if (view != null) {
            view.onHostMsg(msg);
        }
    }
    
    private void handleClassStateChange() {
        if (view != null) {
            view.onTimerStopped();
        }
    }
    
    private void handleMemberChange(ChannelMsg.MemberChange msg) {
        if (view != null) {
            view.onOnlineCountChanged(msg.total);
        }
    }
    
    private void handleRoomReset() {
        if (view != null) {
            view.onChatReset();
        }
    }
    
    private void handleChatPermission(User user) {
        if (view != null) {
            view.onMuteChanged(!user.isChatEnable());
        }
    }
    
    private void handleTeacherChange() {
        if (view != null) {
            view.onUserChanged(channelManager.getTeacher());
        }
    }
    
    private void handleRecordingStop() {
        if (view != null) {
            view.onReconnected();
        }
    }
    
    private void handleClassEnd() {
        if (view != null) {
            view.onRefresh2();
        }
    }
    
    private void handleScreenShare(ChannelMsg.ScreenShareMsg msg) {
        if (view != null) {
            // screenId arrives as a string and must be numeric. It is recorded only while a view
            // is set. Status 0 shows the page for that uid, and any other status starts its
            // player.
            int uid = Integer.valueOf(msg.screenId);
            screenId = uid;
            if (msg.status == 0) {
                view.onPageChanged(uid);
            } else {
                view.onPlayerStateChanged2(uid);
            }
        }
    }
    
    private void handleChatMsg(ChannelMsg.ChatMsg msg) {
        if (view != null) {
            view.onChatMsg(msg);
        }
    }
    
    private void handlePptPage(ChannelMsg.PPTMsg msg) {
        if (view != null) {
            view.onSizeChanged(msg.officeNum, msg.currentPage);
        }
    }
    
    private void handleLiveEnd() {
        if (view != null) {
            view.onFinished();
        }
    }
    
    private void handleBlacklist(ChannelMsg.BlackMsg msg) {
        if (view != null) {
            view.onBlackMsg(msg);
        }
    }
    
    /**
     * Sets the engine's starting profile and role; called before every join.
     */
    public abstract void resetCoVideo();
    
    /**
     * The engine is reset before the join request is sent, so room callbacks arrive with the
     * engine in its starting state.
     */
    public final void enterChannel() {
        resetCoVideo();
        channelManager.join();
    }
    
    public final void leaveChannel() {
        channelManager.leave();
    }
    
    /**
     * Mutes a copy and sends it through updateUser, leaving the stored local user as is until the
     * manager updates it. The engine mute follows through onLocalUserUpdated.
     */
    public final void setAudioMuted(boolean isMuted, ResultCallback<Void> callback) {
        User info = channelManager.getLocalUser().copy();
        info.disableAudio(isMuted);
        channelManager.updateUser(info, callback);
    }
    
    public final void muteRemoteAudio(int userId, boolean isMuted) {
        AgoraEngineManager.getInstance().muteRemoteAudio(userId, isMuted);
    }
    
    /**
     * Listeners are detached first, so events raised while leaving reach neither this presenter
     * nor the view.
     */
    public final void release() {
        channelManager.clearListener();
        AgoraEngineManager.getInstance().removeListener(this.rtcHandler);
        leaveChannel();
    }
    
    /**
     * The action is dropped silently when there is no view or the context is not an Activity.
     */
    public void runOnUi(Runnable action) {
        if (view != null && (context instanceof Activity)) {
            ((Activity) context).runOnUiThread(action);
        }
    }
    
    public final void setView(ClassroomListener listener) {
        view = listener;
    }

    /**
     * Alias of setView, as is setListener below.
     */
    public final void setClassListener(ClassroomListener listener) {
        setView(listener);
    }

    public final void setListener(ClassroomListener listener) {
        setView(listener);
    }

    /**
     * Same as enterChannel.
     */
    public final void join() {
        enterChannel();
    }

    /**
     * Fetches the room again; the meeting id is the channel id this presenter was made for.
     */
    public void refresh(long meetId) {
        if (channelManager instanceof ClassroomChannel) {
            ((ClassroomChannel) channelManager).refreshRoom(null);
        }
    }
    
    @Override
    @SuppressLint({"SwitchIntDef", "WrongConstant"})
    public void onChannelMsg(final ChannelMsg msg) {
        // Messages are logged only in debuggable builds.
        if (AppUtils.isDebuggable()) {
            DateUtils.log("live_channel_msg:", JsonUtils.toJson(msg), "");
        }
        // Commands 3 and 4 update manager state directly on the calling thread, and 15 sets the
        // engine's client role to 1. The other listed commands become view calls on the UI thread.
        // Unknown codes are ignored.
        switch (msg.cmd) {
            case 1:
                final ChannelMsg.ChatMsg chatMsg = msg.getMsg(ChannelMsg.ChatMsg.class);
                runOnUi(() -> {
                    handleChatMsg(chatMsg);
                });
                return;
            case 2:
                final ChannelMsg.MemberChange memberChange = msg.getMsg(ChannelMsg.MemberChange.class);
                runOnUi(() -> {
                    handleMemberChange(memberChange);
                });
                return;
            case 3:
                ChannelMsg.RoomMsg roomMsg = msg.getMsg(ChannelMsg.RoomMsg.class);
                // The manager applies the message to a copy of the room, so onRoomUpdated fires
                // only if ChannelInfo sees a change.
                channelManager.applyRoomMsg(roomMsg);
                return;
            case 4:
                ChannelMsg.CoVideoUserMsg coVideoUserMsg = msg.getMsg(ChannelMsg.CoVideoUserMsg.class);
                // Replaces the teacher, local user and others from the message. This may in turn
                // call onLocalUserUpdated and always calls onCoVideoUsersUpdated.
                channelManager.updateMembers(coVideoUserMsg);
                return;
            case 8:
                ChannelMsg.BlackMsg blackMsg = msg.getMsg(ChannelMsg.BlackMsg.class);
                runOnUi(() -> {
                    handleBlacklist(blackMsg);
                });
                return;
            case 9:
                final ChannelMsg.HostMsg hostMsg = msg.getMsg(ChannelMsg.HostMsg.class);
                runOnUi(() -> {
                    handleHostMsg(hostMsg);
                });
                return;
            case 10:
                runOnUi(() -> {
                    handleClassStateChange();
                });
                return;
            case 12:
                runOnUi(() -> {
                    handleRoomReset();
                });
                // falls through to 17
            case 17:
                runOnUi(() -> {
                    handleRecordingStop();
                });
                return;
            case 13:
                final ChannelMsg.PPTMsg pptMsg = msg.getMsg(ChannelMsg.PPTMsg.class);
                runOnUi(() -> {
                    handlePptPage(pptMsg);
                });
                return;
            case 14:
                runOnUi(() -> {
                    handleLiveEnd();
                });
                return;
            case 15:
                // Only the engine is touched here, so nothing is posted to the UI thread.
                AgoraEngineManager.getInstance().setClientRole(1);
                return;
            case 19:
                runOnUi(() -> {
                    handleClassEnd();
                });
                return;
            case 20:
                final ChannelMsg.ScreenShareMsg screenShareMsg = msg.getMsg(ChannelMsg.ScreenShareMsg.class);
                runOnUi(() -> {
                    handleScreenShare(screenShareMsg);
                });
                return;
            default:
        }
    }
    
    @Override
    public void onRoomUpdated(Room room) {
    }
    
    @Override
    public void onPeerMsg(PeerMsg msg) {
    }
    
    @Override
    public void onCoVideoUsersUpdated(List<User> coVideoUsers) {
    }
    
    @Override
    public void onRoomRefreshed() {
        // After a refresh the view receives the current teacher, which may be null.
        runOnUi(() -> {
            handleTeacherChange();
        });
    }
    
    @Override
    public void onLocalUserUpdated(User info) {
        // Co-video users get role 1 and all others role 2. Video and audio are muted whenever the
        // user's matching flag is off, and the chat-mute state is then posted to the view.
        AgoraEngineManager.getInstance().setClientRole(info.isCoVideoEnable() ? 1 : 2);
        AgoraEngineManager.getInstance().muteLocalVideo(!info.isVideoEnable());
        AgoraEngineManager.getInstance().muteLocalAudio(!info.isAudioEnable());
        runOnUi(() -> {
            handleChatPermission(info);
        });
    }
    
    @Override
    public void onMemberCountUpdated(int totalCount) {
    }
    
    /**
     * Returns the live list rather than a copy, so callers see later join and offline changes and
     * can modify it.
     */
    public List<Integer> getUserIdList() {
        return this.userIds;
    }
}
