/*
 * Single callback that signals that some work has finished.
 */
package app.media;

public interface FinishCallback {
    public void onFinish();
}
