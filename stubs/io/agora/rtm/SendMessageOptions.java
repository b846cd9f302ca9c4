// Stand-in for Agora RTM SDK (io.agora.rtm:rtm-sdk): options of a sent message.
package io.agora.rtm;

public class SendMessageOptions {
    public boolean enableOfflineMessaging;
    public boolean enableHistoricalMessaging;
}
