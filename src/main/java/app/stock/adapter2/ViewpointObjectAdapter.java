/*
 * Shows a list of ViewpointObjectInfo rows, each labelled with the security's name and code and
 * marked by a selected or unselected icon. Taps on a row's item layout are reported as positions
 * to the one OnPositionClickListener set through setListener; the adapter does not change
 * selection itself, so the listener has to update the items and refresh the list.
 */
package app.stock.adapter2;

import com.fenveto.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenveto.common.entity.ViewpointObjectInfo;

import java.util.ArrayList;

public class ViewpointObjectAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<ViewpointObjectInfo> items;
	private OnPositionClickListener listener;

	public ViewpointObjectAdapter(Context context, ArrayList<ViewpointObjectInfo> items) {
		this.context = context;
		this.items = items;
	}
	
	/**
	 * the item click listener
	 */
	public interface OnPositionClickListener {
        void onPositionClick(int position);
    }
	
	public void setListener(OnPositionClickListener listener) {
        this.listener = listener;
    }
	
	@Override
	public int getCount() {
		// Requires the items list passed to the constructor to be non-null.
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewpointViewHolder holder;
		final ViewpointObjectInfo db = (ViewpointObjectInfo) getItem(position);
		View v = convertView;
		if(v == null) {
			holder = new ViewpointViewHolder();
			v = LayoutInflater.from(context).inflate(R.layout.listview_item_viewpoint_object, parent, false);
			holder.nameView = (TextView) v.findViewById(R.id.tv_viewpoint_object_name);
			holder.itemLayout = (LinearLayout) v.findViewById(R.id.item_layout_2);
			holder.selectedIcon = (ImageView) v.findViewById(R.id.iv_viewpoint_object_selected);
			
			v.setTag(holder);
		} else {
			holder = (ViewpointViewHolder) v.getTag();
		}
		
		if(db != null) {
			// The label joins the non-empty parts: name "Alpha" with code "600001" gives
			// "Alpha(600001)", a code alone gives "(600001)", and neither gives an empty label.
			String str = "";
			if(db.getSecuName() != null && db.getSecuName().length() > 0) {
				str = db.getSecuName();
			}
			if(db.getSecuCode() != null && db.getSecuCode().length() > 0) {
				str = str + "(" + db.getSecuCode() + ")";
			}
			holder.nameView.setText(str);
			
			// Selected value 0 picks the unselected background and 1 the selected one.
			if(db.getSelected() == 0) {
				holder.selectedIcon.setBackgroundResource(R.drawable.icon_login_code);
			} else if(db.getSelected() == 1) {
				holder.selectedIcon.setBackgroundResource(R.drawable.viewpoint_object_icon_selected);
			}
			
			// The position is written into the layout's tag on every bind, so a recycled row
			// reports its current position when clicked rather than the one it was created for.
			holder.itemLayout.setTag(position);
			final ItemClickListener listener = new ItemClickListener(holder);
			holder.itemLayout.setOnClickListener(listener);
		}
		return v;
	}
	
	/**
	 * Reads the clicked view's tag as the position, so it relies on getView having set an Integer
	 * tag on itemLayout; clicks are ignored when no listener is set.
	 */
	public class ItemClickListener implements View.OnClickListener {
		private ViewpointViewHolder holder;
		public ItemClickListener(ViewpointViewHolder holder) {
			this.holder = holder;
		}
		@Override
		public void onClick(View v) {
			if(this.holder == null) {
				return;
			}
			if(ViewpointObjectAdapter.this.listener != null) {
				int position = (Integer)v.getTag();
				ViewpointObjectAdapter.this.listener.onPositionClick(position);
			}
		}
	}
	
	public class ViewpointViewHolder {
		public TextView nameView;
		public LinearLayout itemLayout;
		public ImageView selectedIcon;
	}
}
