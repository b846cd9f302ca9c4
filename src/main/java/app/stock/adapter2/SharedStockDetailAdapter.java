/*
 * Renders one list row per trade detail: the security abbreviation, its code, the operation time,
 * and a buy or sell label. The label's colour and trailing icon are chosen from the entry's flag.
 * Rows follow the view-holder pattern, inflating once and caching child views in the row tag.
 * getView resets and recomputes the flagDrawable field on every call, so the field only reflects
 * the row bound most recently.
 */
package app.stock.adapter2;

import com.fenveto.R;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenveto.common.entity.SharedStockDetailInfo;

import java.util.List;

public class SharedStockDetailAdapter extends BaseAdapter {

    public Context context;
    public List<SharedStockDetailInfo> details = null;
    /**
     * Scratch slot for the current row's trailing icon. It is set to null before each bind so that
     * rows without a buy or sell flag show no icon.
     */
    public Drawable flagDrawable;

    public SharedStockDetailAdapter(Context context, List<SharedStockDetailInfo> details) {
        this.context = context;
        this.details = details;
    }

    public int getCount() {
        return details.size();
    }

    public Object getItem(int position) {
        return details.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        SharedStockDetailInfo detail = (SharedStockDetailInfo) getItem(position);
        ViewHolder holder = null;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.menu_share_stock_detail_item, parent, false);
            holder.nameText = (TextView) convertView.findViewById(R.id.name_v);
            holder.codeText = (TextView) convertView.findViewById(R.id.code_v);
            holder.changeText = (TextView) convertView.findViewById(R.id.change_v);
            holder.timeText = (TextView) convertView.findViewById(R.id.time_v);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (detail != null) {
            holder.nameText.setText(detail.getSecuAbbr());
            holder.codeText.setText(detail.getSecuCode());

            flagDrawable = null;
            // Flag 1 means buy (up colour and buy icon) and -1 means sell (down colour and sell
            // icon). Any other value clears the label text and leaves the drawable null.
            if (detail.getFlag() == 1) {
                holder.changeText.setText(R.string.ladder_buy_text);
                holder.changeText.setTextColor(context.getResources().getColor(R.color.text_up_color));
                flagDrawable = context.getResources().getDrawable(R.drawable.share_buy);
            } else if (detail.getFlag() == -1) {
                holder.changeText.setText(R.string.ladder_sell_text);
                holder.changeText.setTextColor(context.getResources().getColor(R.color.text_down_color));
                flagDrawable = context.getResources().getDrawable(R.drawable.share_sell);
            } else {
                holder.changeText.setText("");
            }
            // setCompoundDrawables draws nothing unless the drawable has bounds, so the bounds are
            // first set to its minimum width and height.
            if (null != flagDrawable) {
                flagDrawable.setBounds(0, 0, flagDrawable.getMinimumWidth(), flagDrawable.getMinimumHeight());
            }
            holder.changeText.setCompoundDrawablePadding(10);
            // Passing a null drawable removes any icon left on a recycled row. The padding of 10
            // is in pixels between the text and the icon.
            holder.changeText.setCompoundDrawables(null, null, flagDrawable, null);
            holder.timeText.setText(detail.getOperateTime());
        }

        return convertView;
    }

    public class ViewHolder {
        public TextView nameText;
        public TextView codeText;
        public TextView changeText;
        public TextView timeText;
    }
}
