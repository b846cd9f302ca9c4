/*
 * A ListView adapter that lists groups by name, with a status text chosen by displayMode rather
 * than by the item. Rows are recycled through a ViewHolder kept in the view tag.
 */
package app.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenveto.R;
import com.fenveto.common.entity.GroupReadedOrCaredInfo;

import java.util.List;

public class GroupListAdapter extends BaseAdapter {
	
	public Context context;
	public List<GroupReadedOrCaredInfo> groups;
	/**
	 * Only 0 (visited text) and 1 (attended text) set the status. Other values leave the status
	 * view's text unchanged.
	 */
	public int displayMode = 0; // 默认已读
	
	public GroupListAdapter(Context c, List<GroupReadedOrCaredInfo> list , int displayMode) {
		this.context = c;
		this.groups = list;
		this.displayMode = displayMode;
	}
	
	@Override
	public int getCount() {
		return groups.size();
	}
	
	@Override
	public Object getItem(int position) {
		return groups.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		GroupReadedOrCaredInfo groupInfo = (GroupReadedOrCaredInfo) getItem(position);
		
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.group_item, parent, false);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_group_name);
			holder.statusView = (TextView) convertView.findViewById(R.id.tv_group_status);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		if (groupInfo != null) {
			// A null or empty name skips setText, so a recycled row keeps its previous name.
			if (groupInfo.getGroupName() != null && groupInfo.getGroupName().length() > 0) {
				holder.nameView.setText(groupInfo.getGroupName());
			}
			if (displayMode == 0) {
				holder.statusView.setText(R.string.article_status_visited);
			} else if (displayMode == 1) {
				holder.statusView.setText(R.string.article_status_attented);
			}
		}
		return convertView;
	}
	
	public class ViewHolder {
		public TextView nameView;
		public TextView statusView;
	}
}
