/*
 * Shows a ListView row for each points record, with its time, a description, and a signed integral
 * amount. Rows are recycled through a ViewHolder stored in the view tag.
 */
package app.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenveto.R;
import com.fenveto.common.entity.UserPointsDetailInfo;

import java.util.List;

public class UserPointsDetailAdapter extends BaseAdapter {
    public Context  context = null;
    public List<UserPointsDetailInfo> points = null;

    public UserPointsDetailAdapter(Context context, List<UserPointsDetailInfo> allItems) {
        this.context = context;
        points = allItems;
    }

    @Override
    public int getCount() {
        // The list must be non-null, because there is no null guard here.
        return points.size();
    }

    @Override
    public Object getItem(int position) {
        return points.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent){
        final ViewHolder viewHolder;
        UserPointsDetailInfo item = (UserPointsDetailInfo) getItem(position);
        // The layout is inflated and its three text views are looked up only for a new row.
        // Recycled rows read them back from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_user_points_detail, parent, false);
            viewHolder.timeView = convertView.findViewById(R.id.tvPointsDetailChooseTime);
            viewHolder.contentView = convertView.findViewById(R.id.tvPointsDetailContent);
            viewHolder.integralView = convertView.findViewById(R.id.tvUserHonorIntegral);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (item != null) {
            viewHolder.timeView.setText(item.getShowTime());
            viewHolder.contentView.setText(item.getContent());
            // Only positive amounts get an explicit "+". Negative values already carry "-" from
            // String.valueOf, and zero is shown bare: 5 gives "+5", -3 gives "-3", and 0 gives
            // "0".
            String strIntegral = item.getIntegral()>0?"+"+String.valueOf(item.getIntegral()):String.valueOf(item.getIntegral());
            viewHolder.integralView.setText(strIntegral);
        }
        return convertView;
    }

    public class ViewHolder {
        public TextView timeView;
        public TextView contentView;
        public TextView integralView;
    }

}
