/*
 * Callback pair a caller implements to react to confirm and cancel actions.
 */
package app.common.callback;

public interface ItemActionListener {
    void onConfirm();
    void onCancel2();
}
