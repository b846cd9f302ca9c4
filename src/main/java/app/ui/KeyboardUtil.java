/*
 * Gets InputMethodManager from the given context to show or hide the soft keyboard. If neither the
 * given context nor the edit box's own context supplies one, the call does nothing. Hiding uses
 * the window token of the target view. Showing first makes the edit box focusable and focused,
 * because the keyboard is shown for the view that has the focus.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Shows and hides the soft keyboard for an edit box or for the focused view of an activity.
 */
public class KeyboardUtil {

    private static InputMethodManager imm(Context context) {
        return context == null ? null : (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /** Hides the keyboard of whatever has the focus in the activity. */
    public static void hideKeyboard(Context context) {
        InputMethodManager manager = imm(context);
        if (manager == null) {
            return;
        }
        // With no focused view, the decor view's window token still lets the keyboard be hidden. A
        // context that is not an Activity gives no view, so nothing is hidden.
        View focus = context instanceof Activity ? ((Activity) context).getCurrentFocus() : null;
        if (focus == null && context instanceof Activity) {
            focus = ((Activity) context).getWindow().getDecorView();
        }
        if (focus != null) {
            manager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public static void hide(Context context) {
        hideKeyboard(context);
    }

    public static void hide(EditText editText, Context context) {
        // The given context is used when present; otherwise the edit box's own context is used.
        InputMethodManager manager = imm(context != null ? context : editText.getContext());
        if (manager != null) {
            manager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
        // The focus is cleared even when no manager was found, so the box loses its cursor.
        editText.clearFocus();
    }

    public static void hideSoftInput(EditText editText, Context context) {
        hide(editText, context);
    }

    public static void show(EditText editText, Context context) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager manager = imm(context != null ? context : editText.getContext());
        if (manager != null) {
            // SHOW_IMPLICIT only asks for the keyboard, and the system may decline to show it.
            manager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
