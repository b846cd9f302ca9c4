/*
 * ListView adapter for community activity entries. Each row shows the entry's content and its
 * creation time formatted by DateUtils. Rows are inflated once, with the two text views cached in
 * a ViewHolder stored as the row tag.
 */
package app.group.adapter2;

import com.fenveto.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenveto.common.entity.CommunityDynamicInfo;

import java.util.List;

import app.parser.DateUtils;
import app.share.ui.CallbackAdapter;

/**
 * 社区动态
 */
public class CommunityDynamicAdapter extends CallbackAdapter {

    /**
     * Starts as null and is set only by the constructor. getCount calls size() directly, so a
     * non-null list must be passed.
     */
    public List<CommunityDynamicInfo> items = null;
    public Context context;

    public CommunityDynamicAdapter(Context context, List<CommunityDynamicInfo> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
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
        final CommunityDynamicInfo item = (CommunityDynamicInfo) getItem(position);
        ViewHolder holder = null;
        // Inflate and look up the views only for a new row. Recycled rows reuse the holder from
        // their tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.community_dynamic_list_item, parent, false);
            holder.contentText = convertView.findViewById(R.id.tv_content);
            holder.timeText = convertView.findViewById(R.id.tv_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Null content or time clears the reused row's old text.
        if (item != null) {
            if(item.getContent()!=null){
                holder.contentText.setText(item.getContent());
            } else {
                holder.contentText.setText("");
            }
            if(item.getCreateTime()!=null){
                // The raw createTime string goes straight to DateUtils.formatDateTime.
                holder.timeText.setText(DateUtils.formatDateTime(item.getCreateTime()));
            } else {
                holder.timeText.setText("");
            }
        }
        return convertView;
    }

    /**
     * Inner class holding only the two text views that getView rebinds.
     */
    public class ViewHolder {
        public TextView contentText;
        public TextView timeText;
    }
}
