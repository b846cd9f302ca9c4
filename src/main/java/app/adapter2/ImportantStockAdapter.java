/*
 * Shows a ListView row for each stock, with the abbreviation, the code and a selection icon. The
 * icon is chosen from the item's selected flag. Rows are recycled through a ViewHolder stored in
 * the view tag, and a null list shows as empty.
 */
package app.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenveto.R;
import com.fenveto.common.entity.ImportantStockInfo;

import java.util.List;

public class ImportantStockAdapter extends BaseAdapter {
    public Context  context = null;
    public List<ImportantStockInfo> items = null;

    public ImportantStockAdapter(Context context, List<ImportantStockInfo> allItems) {
        this.context = context;
        items = allItems;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the ListView never asks getItem for a position.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions come from the ListView within the getCount range, so there is no bounds check
        // here.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent){
        final ViewHolder viewHolder;
        ImportantStockInfo item = (ImportantStockInfo) getItem(position);
        // A view is inflated and its holder built only on the first use. Recycled views reuse the
        // tagged holder.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_important_stock, parent, false);
            viewHolder.statusView = convertView.findViewById(R.id.cbImportantStock);
            viewHolder.nameView = convertView.findViewById(R.id.tvImportantStockName);
            viewHolder.codeView = convertView.findViewById(R.id.tvImportantStockCode);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (item != null) {
            viewHolder.nameView.setText(item.getSecuAbbr());
            viewHolder.codeView.setText(item.getSecuCode());
            // Both branches set a background, so a recycled row never shows the state of its
            // previous stock. Toggling the selection means changing the item's flag and refreshing
            // the list.
            if(item.getSelected()){
                viewHolder.statusView.setBackgroundResource(R.drawable.icon_choose_on);
            }else {
                viewHolder.statusView.setBackgroundResource(R.drawable.icon_choose);
            }
        }
        return convertView;
    }

    public class ViewHolder {
        public ImageView statusView;
        public TextView nameView;
        public TextView codeView;
    }

}
