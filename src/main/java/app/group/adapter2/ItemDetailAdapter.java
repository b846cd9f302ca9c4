/*
 * Shows ItemDetailData entries as name and value rows in a list view, reusing row views through an
 * ItemDetailViewHolder kept in each row's tag. The selected entry's name is drawn red and
 * fake-bold; other names use a darker color without bold. The value takes the entry's own color
 * from getRgb, and a divider view is shown only on even positions.
 */
package app.group.adapter2;

import com.fenveto.R;
import android.content.Context;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenveto.module.simulationcomb.data.ItemDetailData;

import java.util.List;

public class ItemDetailAdapter extends BaseAdapter {
    public LayoutInflater inflater;
    public Context context;

    public List<ItemDetailData> items;

    public ItemDetailAdapter(Context context, List<ItemDetailData> items) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemDetailViewHolder holder;
        View view = convertView;
        ItemDetailData itemData = (ItemDetailData) getItem(position);

        if (convertView == null) {
            holder = new ItemDetailViewHolder();
            // Inflated against the parent without attaching, so the layout's own size parameters
            // apply to the row.
            view = inflater.inflate(R.layout.item_detail, parent, false);
            holder.nameView = (TextView) view.findViewById(R.id.name);
            holder.valueView = (TextView) view.findViewById(R.id.value);
            holder.divider = view.findViewById(R.id.div);
            view.setTag(holder);
        } else {
            holder = (ItemDetailViewHolder) view.getTag();
        }

        if (itemData != null) {
            holder.nameView.setText(itemData.getTitleName());
            // The paint belongs to the TextView, so a bold setting stays with the recycled row.
            // Both branches therefore set it, so bold never carries over from the previous entry.
            TextPaint tp = holder.nameView.getPaint();
            if (itemData.mbSelected) {
                holder.nameView.setTextColor(context.getResources().getColor(R.color.meil_text_red));
                tp.setFakeBoldText(true);
            } else {
                holder.nameView.setTextColor(context.getResources().getColor(R.color.meil_text_darkest));
                tp.setFakeBoldText(false);
            }
            holder.valueView.setText(itemData.getTitleValue());
            holder.valueView.setTextColor(itemData.getRgb());
            // Positions 0, 2 and 4 show the divider, while 1, 3 and 5 hide it. Setting it both
            // ways keeps recycled rows correct.
            if (position % 2 == 0) {
                holder.divider.setVisibility(View.VISIBLE);
            } else {
                holder.divider.setVisibility(View.GONE);
            }
        }
        return view;
    }


    /**
     * Caches the three child views, which are looked up once when a row is first inflated.
     */
    public static class ItemDetailViewHolder {
        public TextView nameView;
        public TextView valueView;
        public View divider;
    }
}
