/*
 * Callback that hands its receiver a text along with an account type.
 */
package app.share.callback;

public interface PositionTextListener {
    void onPositionText(int accountType, String text);
}
