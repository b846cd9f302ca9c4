/*
 * Callbacks for reporting an operation's start, percent progress, finish, cancel and other status
 * values.
 */
package app.media;

public interface StatusListener {
    void onStart();
    void onProgress(int percent);
    void onFinish();
    void onMessage(String message);
    void onTitle(String title);
    void onIndex(int index);
    void onRange(int low, int high);
    void onCancel();
    void onState(int state);
}
