/*
 * Lists stock categories with their industry labels, one item_share_detail row per
 * StockCategoryShareDetialInfo. getView fills the name and a label line built by buildLabelText,
 * and wires two buttons whose taps pass the row position to the category or industry listener.
 * Either listener may be left unset, and a tap then does nothing. Rows are recycled through the
 * ShareDetailHolder tag, and the detail list is read live, so it must be non-null.
 */
package app.stock.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenveto.R;
import com.fenveto.common.entity.StockCategoryShareDetialInfo;
import com.fenveto.common.entity.SystemLableInfo;

import java.util.List;

public class ShareDetailAdapter extends BaseAdapter{
	public Context context = null;
	public List<StockCategoryShareDetialInfo> details = null;

	public OnIndustryClickListener industryClickListener = null;
	public OnCategoryClickListener categoryClickListener = null;
	
	public ShareDetailAdapter(Context context,List<StockCategoryShareDetialInfo> details) {
		super();
		this.context =context;
		this.details = details;
	}

	public void setIndustryClickListener(
			OnIndustryClickListener industryClickListener) {
		this.industryClickListener = industryClickListener;
	}

	public void setCategoryClickListener(
			OnCategoryClickListener categoryClickListener) {
		this.categoryClickListener = categoryClickListener;
	}

	@Override
	public int getCount() {
		return details.size();
	}

	@Override
	public Object getItem(int position) {
		return details.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids equal positions, so they change when rows are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		StockCategoryShareDetialInfo info = (StockCategoryShareDetialInfo)getItem(position);
		ShareDetailHolder holder = null;
		if(convertView == null){
			holder = new ShareDetailHolder();
			view = LayoutInflater.from(context).inflate(R.layout.item_share_detail, parent, false);
			
			holder.container = (LinearLayout)view.findViewById(R.id.container);
			holder.nameText = (TextView)view.findViewById(R.id.name);
			holder.labelsText = (TextView)view.findViewById(R.id.labels);
			holder.categoryButton = (TextView)view.findViewById(R.id.category);
			holder.industryButton = (TextView)view.findViewById(R.id.industry);
			
			view.setTag(holder);
		}else{
			view = convertView;
			holder = (ShareDetailHolder)view.getTag();
		}
		if(info != null){
			// The container is hidden on the first row and shown on all others. Both branches are
			// needed because rows are recycled across positions.
			if(position == 0){
				holder.container.setVisibility(View.GONE);
			}else{
				holder.container.setVisibility(View.VISIBLE);
			}
			holder.nameText.setText(info.getCategoryName());
			holder.labelsText.setText(buildLabelText(info.getmIndustryList()));
			// The position goes into the button's tag and is read back at click time, so a
			// recycled button reports the row it now shows, not the one it was created for.
			holder.categoryButton.setTag(position);
			holder.categoryButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int pos = (Integer)v.getTag();
					if(categoryClickListener != null){
						categoryClickListener.onClick(pos);
					}
				}
			});
			holder.industryButton.setTag(position);
			holder.industryButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int pos = (Integer)v.getTag();
					if(industryClickListener != null){
						industryClickListener.onClick(pos);
					}
				}
			});
		}
		return view;
	}

	/**
	 * Joins every non-null, non-empty label name in list order, each wrapped in 【】. For example,
	 * names A, empty and B give 【A】【B】. A null or empty list, or one holding only empty names,
	 * gives an empty string.
	 */
	public final String buildLabelText(List<SystemLableInfo> labels){
		String labelsStr = "";
		if(labels != null){
			for(int i=0;i < labels.size();i++){
				SystemLableInfo tmpLabel = labels.get(i);
				String lableName = tmpLabel.getLabelName();
				if(lableName != null && lableName.length() > 0){
					labelsStr += "【"+lableName+"】";
				}
			}
		}
		return labelsStr;
	}
	
	public class ShareDetailHolder{
		public LinearLayout container = null;
		public TextView nameText = null;
		public TextView labelsText = null;
		public TextView categoryButton = null;
		public TextView industryButton = null;
	}
	
	public interface OnIndustryClickListener{
		void onClick(int position);
	}
	public interface OnCategoryClickListener{
		void onClick(int position);
	}
}
