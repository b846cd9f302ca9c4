// Stand-in for Agora RTM SDK (io.agora.rtm:rtm-sdk): progress of a media upload or download.
package io.agora.rtm;

public class RtmMediaOperationProgress {
    public long totalSize;
    public long currentSize;

    public RtmMediaOperationProgress() {
    }

    public RtmMediaOperationProgress(long totalSize, long currentSize) {
        this.totalSize = totalSize;
        this.currentSize = currentSize;
    }
}
