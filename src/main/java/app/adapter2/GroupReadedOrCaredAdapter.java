/*
 * ListView adapter that shows one row per GroupReadedOrCaredInfo with its group name and number,
 * and a fixed background for closed groups. getView inflates a row only when no recycled view is
 * passed in. It keeps the row's child views in a ViewHolder stored as the view's tag, so later
 * calls reuse them instead of searching again. The list is held by reference, so the caller's
 * changes appear once the adapter is notified.
 */
package app.adapter2;

import com.fenveto.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenveto.common.entity.GroupReadedOrCaredInfo;

import java.util.ArrayList;

public class GroupReadedOrCaredAdapter extends BaseAdapter {

    public Context mContext = null;
    public ArrayList<GroupReadedOrCaredInfo> mItems = null;
    



    public GroupReadedOrCaredAdapter(Context context, ArrayList<GroupReadedOrCaredInfo> groups) {
        mContext = context;
        mItems = groups;
    }



    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Object getItem(int pos) {
        return mItems.get(pos);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as its id, so ids change whenever items move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GroupReadedOrCaredInfo group = (GroupReadedOrCaredInfo) getItem(position);
        
        ViewHolder vh = null;
        if (convertView == null) {
            vh = new ViewHolder();
            // Inflating against the parent with attachToRoot false keeps the layout's root params
            // without adding the row to the list itself.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_group_readed_or_cared, parent, false);
            vh.container = (LinearLayout) convertView.findViewById(R.id.ll_container);
            vh.groupName = (TextView) convertView.findViewById(R.id.tv_group_name);
            vh.number = (TextView) convertView.findViewById(R.id.tv_number);
            
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        if (group != null) {
            // A null name leaves the text the recycled row had before.
            if (group.getGroupName() != null) {
                vh.groupName.setText(group.getGroupName());
            }
            vh.number.setText("" + group.getNumber());
            
            // isClosed 1 gets the fixed f6f6f6 color; any other value gets the
            // item_common_selector drawable.
            if (group.getIsClosed() == 1) {
                vh.container.setBackgroundResource(R.color.white_f6f6f6);
            } else {
                vh.container.setBackgroundResource(R.drawable.item_common_selector);
            }
        }
        
        return convertView;
    }



    public class ViewHolder {
        public LinearLayout container;
        public TextView groupName;
        public TextView number;
    }
}
