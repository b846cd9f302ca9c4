/*
 * Shows a list of strings in a list view, each row a text view plus a remove icon. Rows are
 * inflated once and reused through a StringListViewHolder kept in their tag, and each bind applies
 * the current textSize and showRemove. Tapping the remove icon passes that row's string, not its
 * position, to the OnStringClickListener set through setListener.
 */
package app.group.adapter2;

import com.fenveto.R;
import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class StringListAdapter extends BaseAdapter {
    public OnStringClickListener listener;
    public boolean showRemove = false;
    public Context context;
    /**
     * Replaced by the constructor's list. setItems swaps in a new list without notifying the list
     * view, so the caller has to refresh the view afterwards.
     */
    public List<String> items = new ArrayList<>();
    /**
     * In sp units. It is applied on every bind, so a change made through setTextSize takes effect
     * as rows are next bound.
     */
    public int textSize = 16;

    public StringListAdapter(Context context, List<String> items, boolean showRemove) {
        this.context = context;
        this.items = items;
        this.showRemove = showRemove;
    }

    public void setListener(StringListAdapter.OnStringClickListener listener) {
        this.listener = listener;
    }

    public void setItems(ArrayList<String> items) {
        this.items = items;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        StringListViewHolder viewHolder = null;
        View convertView = view;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.string_list_item_view, viewGroup, false);
            viewHolder = new StringListViewHolder();
            viewHolder.textView = (TextView) convertView.findViewById(R.id.textView);
            viewHolder.removeIcon = (ImageView) convertView.findViewById(R.id.removeIcon);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (StringListViewHolder) convertView.getTag();
        }
        // Captured as final so the tap handler below reports the string this bind showed.
        final String text = items.get(i);
        viewHolder.textView.setText(text);
        viewHolder.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        // showRemove is set at construction and decides the icon's visibility for every row.
        if (showRemove) {
            viewHolder.removeIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.removeIcon.setVisibility(View.GONE);
        }
        // A new handler replaces the old one on each bind, so a recycled row never reports the
        // string it showed before. The listener field is read when the tap happens, and with none
        // set a tap does nothing.
        viewHolder.removeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(text);
                }
            }
        });
        return convertView;
    }

    /**
     * Receives the text of the row whose remove icon was tapped. Two rows holding the same string
     * cannot be told apart through this callback.
     */
    public interface OnStringClickListener {
        void onItemClick(String text);
    }

    public class StringListViewHolder {
        public TextView textView;
        public ImageView removeIcon;
    }

}
