// Stand-in for Agora RTM SDK (io.agora.rtm:rtm-sdk): connection states and reasons.
package io.agora.rtm;

public class RtmStatusCode {
    public interface ConnectionState {
        int CONNECTION_STATE_DISCONNECTED = 1;
        int CONNECTION_STATE_CONNECTING = 2;
        int CONNECTION_STATE_CONNECTED = 3;
        int CONNECTION_STATE_RECONNECTING = 4;
        int CONNECTION_STATE_ABORTED = 5;
    }

    /**
     * Only the three reasons this stub emits; the SDK defines more.
     */
    public interface ConnectionChangeReason {
        int CONNECTION_CHANGE_REASON_LOGIN = 1;
        int CONNECTION_CHANGE_REASON_LOGIN_SUCCESS = 2;
        int CONNECTION_CHANGE_REASON_LOGOUT = 5;
    }

    public interface PeerOnlineState {
        int ONLINE = 0;
        int UNREACHABLE = 1;
        int OFFLINE = 2;
    }
}
