/*
 * Callback that receives a single long value when it changes.
 */
package app.callback2;

public interface LongValueListener {
    void onValueChanged(long value);
}
