/*
 * Lists stock categories, each with a name and a check icon whose image reflects the entry's
 * selected flag. Selection lives on each StockCategoryVo and the adapter only reads it. To update
 * the icons, the caller changes the flag and refreshes the list. Rows are recycled through a
 * ViewHolder kept in the row tag.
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

import com.fenveto.common.entity.StockCategoryVo;

import java.util.List;

/**
 * 类描述： 股票类别Adapter
 *
 */

public class StockCategoryAdapter extends BaseAdapter {
    public Context context = null;
    public List<StockCategoryVo> categories = null;

    public StockCategoryAdapter(Context context, List<StockCategoryVo> categories) {
        this.context = context;
        this.categories = categories;
    }

    public int getCount() {
        // A null list counts as empty, so the list requests no rows and getItem is not reached. An
        // empty list behaves the same way.
        return categories == null ? 0 : categories.size();
    }

    public Object getItem(int i) {
        return categories.get(i);
    }

    public long getItemId(int i) {
        return i;
    }

    public View getView(int i, View convertView, ViewGroup viewGroup) {
        StockCategoryVo category = (StockCategoryVo) getItem(i);

        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.stock_category_item_layout, viewGroup, false);
            holder.checkIcon = (ImageView) convertView.findViewById(R.id.check_icon);
            holder.nameText = (TextView) convertView.findViewById(R.id.name_text);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (category != null) {
            holder.nameText.setText(category.getCategoryName());
            // The check state is applied as the background resource in both branches, so a
            // recycled row matches its new entry.
            if (category.isSelected()) {
                holder.checkIcon.setBackgroundResource(R.drawable.msg_reply_group_check_icon);
            } else {
                holder.checkIcon.setBackgroundResource(R.drawable.msg_reply_group_uncheck_icon);
            }
        }

        return convertView;
    }

    public class ViewHolder {
        public ImageView checkIcon;
        public TextView nameText;
    }

}
