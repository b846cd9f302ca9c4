/*
 * Builds text-only option rows whose text colour marks the selected state held in each item's
 * mValueInfo.isSelected. Rows are inflated once and reused through a holder stored in the view
 * tag. The state is read on every getView, so flipping a flag and refreshing the adapter recolours
 * the row.
 */
package app.group.adapter2;

import com.fenveto.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenveto.common.entity.SlideConfItem;

import java.util.List;

public class SlideTextAdapter extends BaseAdapter {

    public List<SlideConfItem> items = null;
    public Context context;

    public SlideTextAdapter(Context context, List<SlideConfItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // items must be non-null, since its size is read directly.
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
        final SlideTextHolder holder;

        final SlideConfItem info = (SlideConfItem) getItem(position);

        if (convertView == null) {

            holder = new SlideTextHolder();

            convertView = LayoutInflater.from(context).inflate(R.layout.item_comp_text, parent, false);

            holder.nameView = (TextView) convertView.findViewById(R.id.tv_text);

            convertView.setTag(holder);

        } else {
            holder = (SlideTextHolder) convertView.getTag();
        }
        if (info != null) {
            // A null name leaves the text unchanged, so a recycled row keeps the previous item's
            // name.
            if (info.name != null) {
                holder.nameView.setText(info.name);
            }
            // mValueInfo must be non-null; selected rows use one highlight colour and others a
            // dark text colour, with no background change.
            if (info.mValueInfo.isSelected) {
                holder.nameView.setTextColor(context.getResources().getColor(R.color.color_1EBAFF));
            } else {
                holder.nameView.setTextColor(context.getResources().getColor(R.color.color_0F0F0F));
            }
        }
        return convertView;
    }

    public class SlideTextHolder {
        public TextView nameView;
    }
}
