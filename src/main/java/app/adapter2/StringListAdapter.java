/*
 * Shows a list of strings as single-label rows inflated from pop_research_item. Rows are recycled
 * through a ViewHolder kept in each view's tag, and position is used directly as the item id.
 */
package app.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenveto.R;

import java.util.List;

public class StringListAdapter extends BaseAdapter {

    public Context context;
    public List<String> items = null;


    public StringListAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }


    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view = convertView;
        // A null entry skips setText, so the label keeps whatever text the row already had.
        String text = items.get(position);
        // Inflation and findViewById run only for new rows; recycled rows read their holder back
        // from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.pop_research_item, parent, false);
            holder.label = view.findViewById(R.id.tv_label);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        if (text != null) {
            holder.label.setText(text);
        }
        return view;
    }


    /**
     * Holds the single label view so that binding a recycled row needs no lookup.
     */
    public class ViewHolder {
        public TextView label;
    }
}
