/*
 * Supplies empty bodies for the RTM client and channel callbacks shown here, so a subclass
 * overrides only the events it needs and can be registered as either listener type.
 */
package app.voice.events;

import io.agora.rtm.RtmChannelAttribute;
import io.agora.rtm.RtmChannelListener;
import io.agora.rtm.RtmChannelMember;
import io.agora.rtm.RtmClientListener;
import io.agora.rtm.RtmMessage;

import java.util.List;
import java.util.Map;

public abstract class RtmEventAdapter implements RtmClientListener, RtmChannelListener {

    @Override
    public void onTokenExpired() {

    }

    @Override
    public void onPeersOnlineStatusChanged(Map<String, Integer> map) {

    }

    /**
     * There are two onMessageReceived overloads: this String form comes from the client listener
     * for peer messages, and the member form below comes from the channel listener.
     */
    @Override
    public void onMessageReceived(RtmMessage rtmMessage, String s) {

    }

    @Override
    public void onMemberJoined(RtmChannelMember rtmChannelMember) {

    }

    @Override
    public void onMemberLeft(RtmChannelMember rtmChannelMember) {

    }

    @Override
    public void onAttributesUpdated(List<RtmChannelAttribute> list) {

    }

    @Override
    public void onMessageReceived(RtmMessage rtmMessage, RtmChannelMember rtmChannelMember) {

    }

    @Override
    public void onMemberCountUpdated(int memberCount) {

    }

    @Override
    public void onConnectionStateChanged(int state, int reason) {

    }

    /**
     * Not from either interface: a plain hook with an empty default body that subclasses may
     * override.
     */
    public void onLogin(final String userId) {

    }
}
