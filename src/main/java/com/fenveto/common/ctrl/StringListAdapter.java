/*
 * Adapter that shows a list of strings, one per str_list_item row, and reuses rows through a
 * ViewHolder kept in each view's tag.
 */
package com.fenveto.common.ctrl;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenveto.R;

import java.util.List;

public class StringListAdapter extends BaseAdapter {

    public static class ViewHolder {
        public TextView textView;
    }

    public Context context;
    /**
     * Must be assigned before the adapter is queried, because getCount reads its size directly.
     */
    public List<String> items = null;

    /**
     * Applied only when a row is inflated, so a later change affects new rows but not recycled
     * ones.
     */
    public int textSize = 12;

    public StringListAdapter(Context context) {
        this.context = context;
        context.getResources();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position also serves as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup root) {

        String item = (String) getItem(position);

        ViewHolder holder = null;
        View view;
        // A new row is inflated only when no recycled view is offered; a recycled view already
        // carries its holder.
        if (convertView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(
                    com.fenveto.R.layout.str_list_item, null);
            holder.textView = (TextView) view.findViewById(R.id.text);
            holder.textView.setTextSize(textSize);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        holder.textView.setText(item);

        return view;
    }

}
