package app.ui.popup;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.ui.popup.wheel.adapter.BaseWheelAdapter;

/**
 * Text items of a wheel (years, months, days ...). The item chosen at construction is drawn in
 * {@code maxTextSize}, the others in {@code minTextSize}; the rows made last are kept in
 * {@link #getItemViews()} so the page can restyle the selected one.
 */
public class WheelTextAdapter extends BaseWheelAdapter {

    private final List<?> itemList;
    private final ArrayList<View> itemViews = new ArrayList<>();
    private final int currentItem;
    private final int maxTextSize;
    private final int minTextSize;

    public WheelTextAdapter(Context context, List<?> list, int currentItem, int maxTextSize, int minTextSize) {
        super(context);
        this.itemList = list == null ? new ArrayList<>() : list;
        this.currentItem = currentItem;
        this.maxTextSize = maxTextSize;
        this.minTextSize = minTextSize;
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    @Override
    public CharSequence getItem(int index) {
        return getItemText(index);
    }

    public String getItemText(int index) {
        if (index < 0 || index >= itemList.size() || itemList.get(index) == null) {
            return "";
        }
        return itemList.get(index).toString();
    }

    public List<?> getItemList() {
        return itemList;
    }

    public ArrayList<View> getItemViews() {
        return itemViews;
    }

    @Override
    public View getItemView(int index, ViewGroup parent) {
        View view = super.getItemView(index, parent);
        if (view instanceof TextView) {
            ((TextView) view).setTextSize(index == currentItem ? maxTextSize : minTextSize);
        }
        if (index >= 0) {
            itemViews.add(view);
        }
        return view;
    }

    @Override
    public void onItemsRebuilt() {
        itemViews.clear();
    }
}
