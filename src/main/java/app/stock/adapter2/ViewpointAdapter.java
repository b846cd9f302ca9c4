/*
 * Lists securities for a viewpoint screen. Each row has a name, a code and an action view, which
 * shows a shared label when selected is 1 or a check box background when it is 0. Taps on the
 * action view report the row's position to the OnSelectListener. The position is stored as the
 * action view's tag at bind time and read back at click time, so a recycled view reports its
 * current row. Rows use the view-holder pattern.
 */
package app.stock.adapter2;

import com.fenveto.R;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenveto.common.entity.ViewpointObjectInfo;

import java.util.ArrayList;

/**
 * 类描述： 用于观点Adapter类
 */

public class ViewpointAdapter extends BaseAdapter {
    public Context context = null;
    public ArrayList<ViewpointObjectInfo> items = null;

    public ViewpointAdapter(Context context, ArrayList<ViewpointObjectInfo> items) {
        this.context = context;
        this.items = items;
    }

    public interface OnSelectListener {
        /**
         * Receives the position of the row whose action view was tapped.
         */
        void onSelect(int index);
    }

    public OnSelectListener listener;

    public void setListener(OnSelectListener listener) {
        this.listener = listener;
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

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewpointObjectInfo item = (ViewpointObjectInfo) getItem(position);
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.viewpoint_item_layout, parent, false);
            holder.nameText = (TextView) convertView.findViewById(R.id.viewpoint_name_v);
            holder.codeText = (TextView) convertView.findViewById(R.id.viewpoint_code_v);
            holder.actionText = (TextView) convertView.findViewById(R.id.edit_v);
            // A focusable child in a list row can stop the row from receiving item clicks. Keeping
            // the action view non-focusable but clickable lets both kinds of tap work.
            holder.actionText.setFocusable(false);
            holder.actionText.setEnabled(true);
            holder.actionText.setClickable(true);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (item != null) {
            holder.nameText.setText(item.getSecuName());
            holder.codeText.setText(item.getSecuCode());
            if (item.getSelected() == 1) {
                holder.actionText.setText(R.string.viewpoint_shared_title);
                holder.actionText.setBackgroundColor(Color.TRANSPARENT);
            } else if (item.getSelected() == 0) {
                holder.actionText.setText("");
                holder.actionText.setBackgroundResource(R.drawable.check_box_icon);
            }
            // The tag is refreshed on every bind because a recycled view would otherwise still
            // carry the position of its previous row.
            holder.actionText.setTag(position);
            holder.actionText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // listener is read at click time, so one set after binding still receives
                    // taps; with none set, taps do nothing.
                    int index = (Integer) view.getTag();
                    if (listener != null) {
                        listener.onSelect(index);
                    }
                }
            });
        }
        if (null != convertView) {
            // The row background is reapplied on every call; convertView is non-null here on both
            // the inflate and the reuse paths.
            convertView.setBackgroundResource(R.drawable.viewpoint_stock_bg);
        }

        return convertView;
    }

    public class ViewHolder {
        public TextView nameText;
        public TextView codeText;
        public TextView actionText;
    }
}
