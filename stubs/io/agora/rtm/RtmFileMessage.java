// Stand-in for Agora RTM SDK (io.agora.rtm:rtm-sdk): a file message (never received here).
package io.agora.rtm;

public class RtmFileMessage extends RtmMessage {
    private String mediaId = "";
    private String fileName = "";
    private long size;

    public RtmFileMessage() {
        setMessageType(MESSAGE_TYPE_FILE);
    }

    public String getMediaId() {
        return mediaId;
    }

    public long getSize() {
        return size;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
