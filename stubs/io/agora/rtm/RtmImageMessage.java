// Stand-in for Agora RTM SDK (io.agora.rtm:rtm-sdk): an image message (never received here).
package io.agora.rtm;

public class RtmImageMessage extends RtmMessage {
    /**
     * Media id and size are never set here; the SDK fills them after upload.
     */
    private String mediaId = "";
    private String fileName = "";
    private long size;
    private int width;
    private int height;

    public RtmImageMessage() {
        setMessageType(MESSAGE_TYPE_IMAGE);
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

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
