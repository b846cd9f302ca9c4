/*
 * Callbacks for incrementing, decrementing or resetting the value of an EditText at a given
 * position.
 */
package app.classroom.channel;

import android.widget.EditText;

public interface EditTextListener {
    void onDecrement(int position, EditText editText);
    void onIncrement(int position, EditText editText);
    void onReset(int position, EditText editText);
}
