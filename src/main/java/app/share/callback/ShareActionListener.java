/*
 * Callback that reports a chosen action to its receiver as a string.
 */
package app.share.callback;

public interface ShareActionListener {
    void onSelect(String action);
}
