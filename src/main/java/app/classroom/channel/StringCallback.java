/*
 * Single-method callback that receives one string value.
 */
package app.classroom.channel;

public interface StringCallback {
    void onValue(String str);
}
