/*
 * Builds option rows, each a name on a background that switches to the selected style when the
 * item's mValueInfo.isSelected is true. Rows are inflated once and reused through a holder stored
 * in the view tag. Selection is read from the items on every getView, so changing a flag and
 * refreshing the adapter redraws the row.
 */
package app.group.adapter2;

import com.fenveto.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenveto.common.entity.SlideConfItem;

import java.util.List;

public class SlideConfAdapter extends BaseAdapter {

    public List<SlideConfItem> items = null;
    public Context context;

    public SlideConfAdapter(Context context, List<SlideConfItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // items must be non-null here, since its size is read directly.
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
        final SlideConfHolder holder;

        final SlideConfItem info = (SlideConfItem) getItem(position);

        if (convertView == null) {

            holder = new SlideConfHolder();

            // Only the name view is kept in the holder; every later bind goes through it.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_group_slide, parent, false);

            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            final ImageView check_value = (ImageView) convertView.findViewById(R.id.check_value);

            convertView.setTag(holder);

        } else {
            holder = (SlideConfHolder) convertView.getTag();
        }
        if (info != null) {
            // A null name leaves the text as it was, so a recycled row keeps the earlier item's
            // name.
            if (info.name != null) {
                holder.nameView.setText(info.name);
            }
            // mValueInfo must be non-null for each item. Selected rows get white text on the blue
            // background, and others dark text on the grey item background.
            if (info.mValueInfo.isSelected) {
                holder.nameView.setBackgroundResource(R.drawable.btn_radius_server_blue);
                holder.nameView.setTextColor(context.getResources().getColor(R.color.color_ffffff));
            } else {
                holder.nameView.setBackgroundResource(R.drawable.group_item_bg);
                holder.nameView.setTextColor(context.getResources().getColor(R.color.color_333333));
            }
        }
        return convertView;
    }

    public class SlideConfHolder {
        public TextView nameView;
    }
}
