/*
 * Callback that delivers a string result with a status code and message.
 */
package app.classroom.channel;

public interface ConnectCallback {
    void onResult(String value, int code, String msg);
}
