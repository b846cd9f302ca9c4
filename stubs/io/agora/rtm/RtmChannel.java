// Stand-in for Agora RTM SDK (io.agora.rtm:rtm-sdk): a channel in which this user is the only member; messages sent succeed and are
// seen by no one else.
package io.agora.rtm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RtmChannel {
    private final RtmClient client;
    private final String channelId;
    private final RtmChannelListener listener;
    private boolean joined;
    private boolean released;

    RtmChannel(RtmClient client, String channelId, RtmChannelListener listener) {
        this.client = client;
        this.channelId = channelId;
        this.listener = listener;
    }

    public String getId() {
        return channelId;
    }

    public void join(ResultCallback<Void> callback) {
        if (released) {
            RtmClient.fail(client, callback, RtmClient.ERR_RELEASED, "channel released");
            return;
        }
        if (client.userId == null) {
            RtmClient.fail(client, callback, RtmClient.NOT_LOGGED_IN, "not logged in");
            return;
        }
        if (joined) {
            RtmClient.fail(client, callback, 6, "already joined");
            return;
        }
        joined = true;
        RtmClient.succeed(client, callback, null);
        client.post(() -> {
            if (joined && listener != null) {
                listener.onMemberCountUpdated(1);
            }
        });
    }

    public void leave(ResultCallback<Void> callback) {
        if (!joined) {
            RtmClient.fail(client, callback, 2, "not in channel");
            return;
        }
        joined = false;
        RtmClient.succeed(client, callback, null);
    }

    public void sendMessage(RtmMessage message, ResultCallback<Void> callback) {
        sendMessage(message, new SendMessageOptions(), callback);
    }

    /**
     * The options are never read in this stub, unlike the SDK, where they control offline and
     * historical storage of the message.
     */
    public void sendMessage(RtmMessage message, SendMessageOptions options, ResultCallback<Void> callback) {
        if (!joined) {
            RtmClient.fail(client, callback, 3, "not in channel");
            return;
        }
        if (message == null) {
            RtmClient.fail(client, callback, 2, "invalid message");
            return;
        }
        message.setServerReceivedTs(System.currentTimeMillis());
        RtmClient.succeed(client, callback, null);
    }

    public void getMembers(ResultCallback<List<RtmChannelMember>> callback) {
        if (!joined) {
            RtmClient.fail(client, callback, 2, "not in channel");
            return;
        }
        List<RtmChannelMember> members = new ArrayList<>();
        members.add(new RtmChannelMember(client.userId, channelId));
        RtmClient.succeed(client, callback, Collections.unmodifiableList(members));
    }

    public void release() {
        joined = false;
        released = true;
        client.removeChannel(this);
    }
}
