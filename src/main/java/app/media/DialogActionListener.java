/*
 * Callback pair for the positive and negative choices of a dialog.
 */
package app.media;

public interface DialogActionListener {
    void onPositive();
    void onNegative();
}
