/*
 * Wraps one RTM client and at most one joined channel in a process-wide singleton. init creates
 * the client with the shared forwarder as its event handler, login then sets userId, join creates
 * a channel with the same forwarder and joins it after leaving any earlier one, and logout leaves
 * the channel before logging out. The forwarder copies the listener list on each event and calls
 * every registered RtmEventAdapter in turn, so pages subscribe with addListener and unsubscribe
 * with removeListener. Login, join and send calls made without a client are ignored or, for login,
 * reported as failures.
 */
package app.voice.engine;

import android.content.Context;
import android.util.Log;

import io.agora.rtm.ErrorInfo;
import io.agora.rtm.RtmChannel;
import io.agora.rtm.RtmChannelAttribute;
import io.agora.rtm.RtmFileMessage;
import io.agora.rtm.RtmImageMessage;
import io.agora.rtm.RtmMediaOperationProgress;
import io.agora.rtm.RtmChannelMember;
import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.core.base.net.ResultCallback;
import app.voice.events.RtmEventAdapter;

/**
 * @Note: Rtm控制器. Holds the RTM client and the room's RTM channel and hands every client and
 * channel event on to the registered listeners, in registration order.
 */
public final class ChannelHelper {
    private static final String TAG = "ChannelHelper";

    public static ChannelHelper instance;

    public RtmClient client;
    public RtmChannel channel;
    public String userId;
    /**
     * Kept in registration order without duplicates; since the forwarder iterates a copy, a
     * listener may add or remove listeners inside a callback.
     */
    public List<RtmEventAdapter> listeners = new ArrayList<>();

    public static ChannelHelper getInstance() {
        if (instance == null) {
            synchronized (ChannelHelper.class) {
                if (instance == null) {
                    instance = new ChannelHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Registered with the client and with the joined channel; passes each event to every listener.
     */
    public final RtmEventAdapter forwarder = new RtmEventAdapter() {
        @Override
        public void onConnectionStateChanged(int state, int reason) {
            // Copying first means changes to listeners during this loop take effect from the next
            // event and cannot break the iteration.
            for (RtmEventAdapter listener : new ArrayList<>(listeners)) {
                listener.onConnectionStateChanged(state, reason);
            }
        }

        @Override
        public void onMessageReceived(RtmMessage rtmMessage, String peerId) {
            // Peer-to-peer message; the overload taking an RtmChannelMember further down carries
            // channel messages.
            for (RtmEventAdapter listener : new ArrayList<>(listeners)) {
                listener.onMessageReceived(rtmMessage, peerId);
            }
        }

        @Override
        public void onImageMessageReceivedFromPeer(RtmImageMessage message, String peerId) {
            for (RtmEventAdapter listener : new ArrayList<>(listeners)) {
                listener.onImageMessageReceivedFromPeer(message, peerId);
            }
        }

        @Override
        public void onFileMessageReceivedFromPeer(RtmFileMessage message, String peerId) {
            for (RtmEventAdapter listener : new ArrayList<>(listeners)) {
                listener.onFileMessageReceivedFromPeer(message, peerId);
            }
        }

        @Override
        public void onMediaUploadingProgress(RtmMediaOperationProgress progress, long requestId) {
            for (RtmEventAdapter listener : new ArrayList<>(listeners)) {
                listener.onMediaUploadingProgress(progress, requestId);
            }
        }

        @Override
        public void onMediaDownloadingProgress(RtmMediaOperationProgress progress, long requestId) {
            for (RtmEventAdapter listener : new ArrayList<>(listeners)) {
                listener.onMediaDownloadingProgress(progress, requestId);
            }
        }

        @Override
        public void onTokenExpired() {
            for (RtmEventAdapter listener : new ArrayList<>(listeners)) {
                listener.onTokenExpired();
            }
        }

        @Override
        public void onPeersOnlineStatusChanged(Map<String, Integer> map) {
            // Map from peer id to online status as delivered by the SDK.
            for (RtmEventAdapter listener : new ArrayList<>(listeners)) {
                listener.onPeersOnlineStatusChanged(map);
            }
        }

        @Override
        public void onMemberCountUpdated(int count) {
            for (RtmEventAdapter listener : new ArrayList<>(listeners)) {
                listener.onMemberCountUpdated(count);
            }
        }

        @Override
        public void onAttributesUpdated(List<RtmChannelAttribute> list) {
            for (RtmEventAdapter listener : new ArrayList<>(listeners)) {
                listener.onAttributesUpdated(list);
            }
        }

        @Override
        public void onMessageReceived(RtmMessage rtmMessage, RtmChannelMember member) {
            for (RtmEventAdapter listener : new ArrayList<>(listeners)) {
                listener.onMessageReceived(rtmMessage, member);
            }
        }

        @Override
        public void onImageMessageReceived(RtmImageMessage message, RtmChannelMember member) {
            for (RtmEventAdapter listener : new ArrayList<>(listeners)) {
                listener.onImageMessageReceived(message, member);
            }
        }

        @Override
        public void onFileMessageReceived(RtmFileMessage message, RtmChannelMember member) {
            for (RtmEventAdapter listener : new ArrayList<>(listeners)) {
                listener.onFileMessageReceived(message, member);
            }
        }

        @Override
        public void onMemberJoined(RtmChannelMember member) {
            for (RtmEventAdapter listener : new ArrayList<>(listeners)) {
                listener.onMemberJoined(member);
            }
        }

        @Override
        public void onMemberLeft(RtmChannelMember member) {
            for (RtmEventAdapter listener : new ArrayList<>(listeners)) {
                listener.onMemberLeft(member);
            }
        }
    };

    /**
     * @Note: 初始化. A client made earlier is released first.
     */
    public void init(Context appContext, String appId) {
        try {
            if (client != null) {
                // Releases the earlier client before a new one takes its place.
                client.release();
            }
            client = RtmClient.createInstance(appContext, appId, forwarder);
        } catch (Exception e) {
            Log.e(TAG, "rtm init failed", e);
            // After a failure client is null, so login reports a failure and join and sendMessage
            // do nothing until init succeeds.
            client = null;
        }
    }

    public void addListener(RtmEventAdapter listener) {
        // Null and already registered listeners are ignored, so adding twice does not double the
        // events.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(RtmEventAdapter listener) {
        // Removing a listener that is not registered changes nothing.
        listeners.remove(listener);
    }

    /**
     * @Note: 登录. Listeners hear onLogin after a successful login.
     */
    public void login(String token, int uid, ResultCallback<Void> callback) {
        if (client == null) {
            if (callback != null) {
                // Fails at once through the callback rather than throwing.
                callback.onFailure(new IllegalStateException("rtm client not initialised"));
            }
            return;
        }
        // The SDK takes the user id as a string, e.g. uid 1024 logs in as "1024"; the same string
        // is stored in userId and passed to onLogin.
        final String id = String.valueOf(uid);
        client.login(token, id, new io.agora.rtm.ResultCallback<Void>() {
            @Override
            public void onSuccess(Void responseInfo) {
                // userId is set only on success, and logout uses it to decide whether to call
                // client.logout; the caller's callback runs before listeners hear onLogin.
                userId = id;
                if (callback != null) {
                    callback.onSuccess(null);
                }
                for (RtmEventAdapter listener : new ArrayList<>(listeners)) {
                    listener.onLogin(id);
                }
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                if (callback != null) {
                    // The SDK's ErrorInfo is wrapped as text in a RuntimeException; userId keeps
                    // its previous value.
                    callback.onFailure(new RuntimeException(String.valueOf(errorInfo)));
                }
            }
        });
    }

    /**
     * @Note: 加入频道. map must hold "channelId".
     */
    public void join(Map<String, String> map) {
        if (client == null) {
            return;
        }
        // Leaves and releases any current channel first, so one channel at a time is held.
        leave();
        // A missing "channelId" key passes null to createChannel; the forwarder receives this
        // channel's events too.
        channel = client.createChannel(map.get("channelId"), forwarder);
        if (channel != null) {
            // Joined with no result callback; the method returns before the join completes.
            channel.join(null);
        }
    }

    /**
     * @Note: 离开频道
     */
    public void leave() {
        if (channel != null) {
            // Leave, then release, then clear the field, so a later join or sendMessage sees no
            // channel.
            channel.leave(null);
            channel.release();
            channel = null;
        }
    }

    /**
     * @Note: 登出. Leaves the channel first.
     */
    public void logout() {
        leave();
        // client.logout is called only after a successful login recorded userId.
        if (client != null && userId != null) {
            client.logout(null);
        }
        userId = null;
    }

    /**
     * @Note: 发送频道消息. Dropped when no channel has been joined.
     */
    public void sendMessage(Context context, String text) {
        if (client == null || channel == null || text == null) {
            return;
        }
        // The message is built by the client and sent with no result callback.
        channel.sendMessage(client.createMessage(text), null);
    }
}
