/*
 * Single-method callback that signals an action has completed.
 */
package app.classroom.channel;

public interface ActionCallback {
    void onDone();
}
