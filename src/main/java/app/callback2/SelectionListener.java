/*
 * Callback that reports a selection as a string key plus a long id.
 */
package app.callback2;

/**
 * Description: 选择监听器
 */
public interface SelectionListener {
    void onSelectionChanged(String key, long id);
}
