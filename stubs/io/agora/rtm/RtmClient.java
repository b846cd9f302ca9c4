// Stand-in for Agora RTM SDK (io.agora.rtm:rtm-sdk): a local client: login and sends succeed, peers are never online and nothing
// arrives from others; callbacks are posted to the main thread.
package io.agora.rtm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RtmClient {
    static final int LOGIN_ERR_ALREADY_LOGIN = 8;
    static final int LOGIN_ERR_INVALID_ARGUMENT = 3;
    static final int NOT_LOGGED_IN = 102;
    static final int ERR_RELEASED = 101;

    final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final String appId;
    private final RtmClientListener listener;
    private final List<RtmChannel> channels = new ArrayList<>();
    String userId;
    private boolean released;

    private RtmClient(Context context, String appId, RtmClientListener listener) {
        this.context = context;
        this.appId = appId;
        this.listener = listener;
    }

    public static RtmClient createInstance(Context context, String appId, RtmClientListener listener) throws Exception {
        if (context == null || appId == null || appId.isEmpty()) {
            throw new IllegalArgumentException("context and appId are required");
        }
        return new RtmClient(context, appId, listener);
    }

    public static String getSdkVersion() {
        // Returns a fixed string in this stub, whereas the SDK reports the version of the SDK it
        // actually loaded.
        return "1.4.0-local";
    }

    void post(Runnable r) {
        if (!released) {
            mainHandler.post(r);
        }
    }

    static <T> void succeed(RtmClient client, ResultCallback<T> callback, T value) {
        if (callback != null) {
            client.post(() -> callback.onSuccess(value));
        }
    }

    static void fail(RtmClient client, ResultCallback<?> callback, int code, String description) {
        if (callback != null) {
            client.mainHandler.post(() -> callback.onFailure(new ErrorInfo(code, description)));
        }
    }

    /**
     * The token is ignored and no server is contacted, so any non-blank user id logs in at once,
     * once per client; the SDK authenticates the token and can fail or time out.
     */
    public void login(String token, String userId, ResultCallback<Void> callback) {
        if (released) {
            fail(this, callback, ERR_RELEASED, "client released");
            return;
        }
        if (userId == null || userId.trim().isEmpty()) {
            fail(this, callback, LOGIN_ERR_INVALID_ARGUMENT, "invalid user id");
            return;
        }
        if (this.userId != null) {
            fail(this, callback, LOGIN_ERR_ALREADY_LOGIN, "already logged in");
            return;
        }
        this.userId = userId;
        post(() -> {
            if (listener != null) {
                listener.onConnectionStateChanged(RtmStatusCode.ConnectionState.CONNECTION_STATE_CONNECTING,
                        RtmStatusCode.ConnectionChangeReason.CONNECTION_CHANGE_REASON_LOGIN);
                listener.onConnectionStateChanged(RtmStatusCode.ConnectionState.CONNECTION_STATE_CONNECTED,
                        RtmStatusCode.ConnectionChangeReason.CONNECTION_CHANGE_REASON_LOGIN_SUCCESS);
            }
        });
        succeed(this, callback, null);
    }

    public void logout(ResultCallback<Void> callback) {
        if (userId == null) {
            fail(this, callback, NOT_LOGGED_IN, "not logged in");
            return;
        }
        for (RtmChannel channel : new ArrayList<>(channels)) {
            channel.leave(null);
        }
        userId = null;
        post(() -> {
            if (listener != null) {
                listener.onConnectionStateChanged(RtmStatusCode.ConnectionState.CONNECTION_STATE_DISCONNECTED,
                        RtmStatusCode.ConnectionChangeReason.CONNECTION_CHANGE_REASON_LOGOUT);
            }
        });
        succeed(this, callback, null);
    }

    /**
     * Ignores the token and succeeds at once, whereas the SDK sends the new token to the server.
     */
    public void renewToken(String token, ResultCallback<Void> callback) {
        succeed(this, callback, null);
    }

    public RtmMessage createMessage() {
        return new RtmMessage();
    }

    public RtmMessage createMessage(String text) {
        RtmMessage message = new RtmMessage();
        message.setText(text);
        return message;
    }

    public RtmMessage createMessage(byte[] rawMessage, String description) {
        RtmMessage message = new RtmMessage();
        message.setRawMessage(rawMessage, description);
        return message;
    }

    /** Succeeds once logged in; peers are never online here, so nobody receives it. */
    public void sendMessageToPeer(String peerId, RtmMessage message, SendMessageOptions options, ResultCallback<Void> callback) {
        // The options are ignored here, so the offline and historical messaging flags have no
        // effect.
        if (userId == null) {
            fail(this, callback, NOT_LOGGED_IN, "not logged in");
            return;
        }
        if (peerId == null || peerId.isEmpty() || message == null) {
            fail(this, callback, 3, "invalid argument");
            return;
        }
        message.setServerReceivedTs(System.currentTimeMillis());
        succeed(this, callback, null);
    }

    /**
     * Answered locally without a login check: only the caller's own user id maps to true. The SDK
     * asks the server instead.
     */
    public void queryPeersOnlineStatus(Set<String> peerIds, ResultCallback<Map<String, Boolean>> callback) {
        Map<String, Boolean> result = new HashMap<>();
        if (peerIds != null) {
            for (String peerId : peerIds) {
                result.put(peerId, peerId.equals(userId));
            }
        }
        succeed(this, callback, result);
    }

    public RtmChannel createChannel(String channelId, RtmChannelListener channelListener) {
        if (released || channelId == null || channelId.isEmpty()) {
            return null;
        }
        RtmChannel channel = new RtmChannel(this, channelId, channelListener);
        channels.add(channel);
        return channel;
    }

    void removeChannel(RtmChannel channel) {
        channels.remove(channel);
    }

    public void release() {
        for (RtmChannel channel : new ArrayList<>(channels)) {
            channel.release();
        }
        userId = null;
        released = true;
        mainHandler.removeCallbacksAndMessages(null);
    }
}
