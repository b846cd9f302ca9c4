package app.country.picker.lib.listener;

import android.view.View;
import android.view.ViewGroup;

/**
 * Click and long-click on a row of the country list.
 */
public interface OnItemClickListener {
    void onItemClick(ViewGroup parent, View view, Object item, int position);

    boolean onItemLongClick(ViewGroup parent, View view, Object item, int position);
}
