/*
 * Callback with five hooks, one per input field, each given the list position and the EditText
 * that changed.
 */
package app.callback2;

import android.widget.EditText;

public interface InputChangeListener {
    void onRateChanged(int position, EditText editText);
    void onAmountChanged(int position, EditText editText);
    void onPriceChanged(int position, EditText editText);
    void onQuantityChanged(int position, EditText editText);
    void onVolumeChanged(int position, EditText editText);
}
