// Stand-in for Agora RTM SDK (io.agora.rtm:rtm-sdk): a text or raw message.
package io.agora.rtm;

public class RtmMessage {
    public static final int MESSAGE_TYPE_UNDEFINED = 0;
    public static final int MESSAGE_TYPE_TEXT = 1;
    public static final int MESSAGE_TYPE_RAW = 2;
    public static final int MESSAGE_TYPE_FILE = 3;
    public static final int MESSAGE_TYPE_IMAGE = 4;

    private String text = "";
    private byte[] rawMessage;
    private int messageType = MESSAGE_TYPE_TEXT;
    private long serverReceivedTs;
    private boolean offlineMessage;

    protected RtmMessage() {
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
        this.messageType = MESSAGE_TYPE_TEXT;
    }

    public byte[] getRawMessage() {
        return rawMessage;
    }

    public void setRawMessage(byte[] rawMessage) {
        setRawMessage(rawMessage, "");
    }

    public void setRawMessage(byte[] rawMessage, String description) {
        this.rawMessage = rawMessage;
        this.text = description == null ? "" : description;
        this.messageType = MESSAGE_TYPE_RAW;
    }

    public int getMessageType() {
        return messageType;
    }

    protected void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public long getServerReceivedTs() {
        return serverReceivedTs;
    }

    void setServerReceivedTs(long ts) {
        this.serverReceivedTs = ts;
    }

    /**
     * Always false in this stub because nothing is received; the SDK reports true for a message
     * stored while the receiver was offline.
     */
    public boolean isOfflineMessage() {
        return offlineMessage;
    }
}
