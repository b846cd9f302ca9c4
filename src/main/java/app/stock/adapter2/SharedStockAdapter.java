/*
 * Supplies list rows from a list of shared stock entries, each row showing an author name, a
 * category name, a count and a state icon. getView uses the view-holder pattern. A row is inflated
 * once and its child views are cached in a ViewHolder stored as the row's tag. Recycled rows then
 * reuse that holder without calling findViewById again.
 */
package app.stock.adapter2;

import com.fenveto.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenveto.common.entity.SharedStockInfo;

import java.util.List;

public class SharedStockAdapter extends BaseAdapter {

    public Context context;
    /**
     * getCount dereferences this list without a check, so it must not be null.
     */
    public List<SharedStockInfo> stockInfos = null;


    public SharedStockAdapter(Context context, List<SharedStockInfo> stockInfos) {
        this.context = context;
        this.stockInfos = stockInfos;
    }

    public int getCount() {
        return stockInfos.size();
    }

    public Object getItem(int position) {
        return stockInfos.get(position);
    }

    public long getItemId(int position) {
        // The position doubles as the row id, so ids shift when entries are inserted or removed.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        SharedStockInfo stockInfo = (SharedStockInfo) getItem(position);

        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.menu_share_stock_item, parent, false);
            holder.authorName = (TextView) convertView.findViewById(R.id.author_name_v);
            holder.stateIcon = (ImageView) convertView.findViewById(R.id.message_state_v);
            holder.categoryName = (TextView) convertView.findViewById(R.id.stock_name_v);
            holder.countText = (TextView) convertView.findViewById(R.id.count_text_v);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (stockInfo != null) {
            holder.authorName.setText(stockInfo.getAuthorName());
            // Only state 1 shows the icon; any other value hides it. Both branches are set so a
            // recycled row does not keep the previous row's icon.
            if (stockInfo.getMessageState() == 1) {
                holder.stateIcon.setVisibility(View.VISIBLE);
            } else {
                holder.stateIcon.setVisibility(View.GONE);
            }
            holder.categoryName.setText(stockInfo.getCategoryName());
            // Appending an empty string turns the count into text; a bare int passed to setText
            // would be taken as a string resource id.
            holder.countText.setText(stockInfo.getCount() + "");
        }

        return convertView;
    }

    public class ViewHolder {
        public TextView authorName;
        public ImageView stateIcon;
        public TextView categoryName;
        public TextView countText;
    }

}
