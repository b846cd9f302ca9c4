/*
 * Shows a ListView row for each privilege item. Each row has a title and a value text chosen by
 * the item's privilege code, and closed items get a flat grey background. Rows are recycled
 * through a ViewHolder kept in the view tag.
 */
package app.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenveto.R;
import com.fenveto.common.entity.GroupOrStockEmpowerItemData;

import java.util.ArrayList;

public class EmpowerAdapter extends BaseAdapter {
    public Context  context = null;
    public ArrayList<GroupOrStockEmpowerItemData> items = null;

    public EmpowerAdapter(Context context, ArrayList<GroupOrStockEmpowerItemData> allItems) {
        this.context = context;
        items = allItems;
    }

    /**
     * Only the list reference is replaced here. The ListView shows the new data after the caller
     * notifies the adapter of the change.
     */
    public void setItems(ArrayList<GroupOrStockEmpowerItemData> allItems) {
        this.items = allItems;
    }

    @Override
    public int getCount() {
        // The list must be non-null, because there is no null guard here, unlike in getView.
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
    public View getView(final int position, View convertView, ViewGroup parent){
        final ViewHolder viewHolder;
        GroupOrStockEmpowerItemData item = (GroupOrStockEmpowerItemData) getItem(position);
        // A new row is inflated only when there is no recycled view. Otherwise the holder stored
        // by setTag is reused.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_empower, parent, false);
            viewHolder.titleView = convertView.findViewById(R.id.empowerItemTitle);
            viewHolder.valueView = convertView.findViewById(R.id.empowerItemValue);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (item != null) {
            viewHolder.titleView.setText(item.itemName);
            // Code 0 means not owned, 1, 4 and 12 list the values, and 2 means all. Any other code
            // leaves valueView untouched, so a recycled row keeps whatever text it showed before.
            switch (item.itemPrivilege){
                case 0:
                    viewHolder.valueView.setText(R.string.empower_notowning_privilege);
                    break;
                case 1:
                case 4:
                case 12:
                {
                    String value = "";
                    if (item.itemsValueList != null && item.itemsValueList.size() > 0) {
                        // The loop appends each value and a separator, then stops after the third.
                        // For values A, B, C and D it builds "A、B、C、".
                        for (int i = 0; i < item.itemsValueList.size(); ++i) {
                            value += item.itemsValueList.get(i).itemsValue + "、";
                            if(i >= 2){//最多三条显示
                                break;
                            }
                        }

                        // Drops the single trailing separator, so "A、B、C、" becomes "A、B、C". A null
                        // or empty list leaves the text empty.
                        if(value.length()>0 && value.endsWith("、")){
                            value = value.substring(0, value.length()-1);
                        }
                    }
                    viewHolder.valueView.setText(value);
                    break;
                }
                case 2:
                    viewHolder.valueView.setText(R.string.empower_all);
                    break;
            }
        }


        // The background is set on both branches, so a recycled row never keeps the background of
        // a closed item.
        if(convertView != null){
            if(item != null && item.itemIsClosed == 1){
                convertView.setBackgroundResource(R.color.app_f4f4f4_color);
            }else{
                convertView.setBackgroundResource(R.drawable.bg_group_notice_item_selector);
            }
        }

        return convertView;
    }

    public class ViewHolder {
        public TextView titleView;
        public TextView valueView;
    }

}
