/*
 * Builds in code a white, padded popup with two 0..100 wheels separated by a dash and a confirm
 * button, and passes the ordered pair to the registered listener. Showing it through
 * showAtLocation dims the activity window to 0.6 alpha, and every dismissal, by the button or
 * otherwise, restores full opacity. The listener can be set any time before the button is pressed;
 * without one, confirming only closes the popup.
 */
package app.research.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Popup with two number wheels for a range (from / to) and a confirm button. The host window is
 * dimmed while it is shown. The listener gets the chosen range, smaller value first.
 */
public class NumberPickerPopup extends PopupWindow {

    public interface OnSelectedListener {
        void onSelected(int start, int end);
    }

    public static final int MAX_VALUE = 100;

    public Activity activity;
    public NumberPicker startPicker;
    public NumberPicker endPicker;
    public OnSelectedListener listener;

    public NumberPickerPopup(Context context, Activity activity, int start, int end) {
        super(context);
        this.activity = activity;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        // Sixteen density-independent pixels turned into pixels, e.g. 32 px at density 2.0.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);

        LinearLayout pickers = new LinearLayout(context);
        pickers.setOrientation(LinearLayout.HORIZONTAL);
        pickers.setGravity(Gravity.CENTER);
        startPicker = createPicker(context, start);
        endPicker = createPicker(context, end);
        TextView separator = new TextView(context);
        separator.setText(" - ");
        pickers.addView(startPicker);
        pickers.addView(separator);
        pickers.addView(endPicker);
        root.addView(pickers);

        Button confirm = new Button(context);
        confirm.setText("确定");
        confirm.setOnClickListener(v -> {
            // The wheels may be turned past each other, so the values are ordered here: start 70
            // and end 20 give onSelected(20, 70).
            int from = Math.min(startPicker.getValue(), endPicker.getValue());
            int to = Math.max(startPicker.getValue(), endPicker.getValue());
            if (listener != null) {
                listener.onSelected(from, to);
            }
            dismiss();
        });
        root.addView(confirm);

        setContentView(root);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable with a non-null background lets a touch outside or the
        // back key close the popup.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Restoring alpha in the dismiss listener covers every way of closing, not only the
        // confirm button.
        setOnDismissListener(() -> setHostAlpha(1f));
    }

    public final NumberPicker createPicker(Context context, int value) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(0);
        picker.setMaxValue(MAX_VALUE);
        // Initial values are clamped into the wheel's range, so -5 starts at 0 and 150 at 100.
        picker.setValue(Math.max(0, Math.min(MAX_VALUE, value)));
        return picker;
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void showAtLocation(android.view.View parent, int gravity, int x, int y) {
        // Only this show method dims; the window is dimmed before the popup appears.
        setHostAlpha(0.6f);
        super.showAtLocation(parent, gravity, x, y);
    }

    public final void setHostAlpha(float alpha) {
        // Without an activity or window, both dimming and restoring do nothing.
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
    }
}
