package app.ui.popup.wheel.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Items of a {@link com.fenveto.widget.wheel.WheelView}: a count, the text of each item, and the
 * view that shows it (a centred TextView unless a subclass makes another).
 */
public abstract class BaseWheelAdapter {

    protected final Context context;

    protected BaseWheelAdapter(Context context) {
        this.context = context;
    }

    public abstract int getItemCount();

    public abstract CharSequence getItem(int index);

    /** The view of item {@code index}; index -1 asks for an empty row (above or below the items). */
    public View getItemView(int index, ViewGroup parent) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.parseColor("#333333"));
        textView.setTextSize(16);
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        textView.setPadding(0, pad, 0, pad);
        CharSequence text = index >= 0 ? getItem(index) : null;
        textView.setText(text == null ? "" : text);
        return textView;
    }

    /** The wheel is about to make its rows again. */
    public void onItemsRebuilt() {
    }
}
