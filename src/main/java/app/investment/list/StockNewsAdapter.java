/*
 * Lists news items, each with a rounded logo, an organisation name, a title and a formatted
 * creation time. Rows are inflated once and their views cached in a holder. Each bind fills the
 * text, loads the logo through Glide with a default icon shown while loading and on failure, and
 * sets 14 dp side margins on the row container.
 */
package app.investment.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenveto.base.util.GlideRoundTransform;
import com.fenveto.common.entity.StockNewsEntity;
import com.fenveto.R;

import java.util.List;

import app.parser.DateUtils;
import app.share.ui.CallbackAdapter;
import app.ui.DensityUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

public class StockNewsAdapter extends CallbackAdapter {
	
	public Context context = null;
	public List<StockNewsEntity> items = null;
	
	public StockNewsAdapter(Context c, List<StockNewsEntity> l){
		context = c;
		items = l;
	}					
	
	@Override
	public int getCount() {
		// items must not be null; an empty list shows no rows.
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
		final StockNewsEntity item = (StockNewsEntity)getItem(position);
		StockNewsViewHolder holder = null;
		if (convertView == null){ 
			holder = new StockNewsViewHolder();                
			// Inflated with no parent, so the root view gets no list layout params from the
			// inflation itself.
			convertView = LayoutInflater.from(context).inflate(R.layout.list_item_stock_golden_news, null); 
			holder.titleText = ((TextView)convertView.findViewById(R.id.item_name_txt));
			holder.logoImage = ((ImageView)convertView.findViewById(R.id.item_photo));
			holder.timeText = ((TextView)convertView.findViewById(R.id.item_date_txt));
			holder.orgText = ((TextView)convertView.findViewById(R.id.item_org_txt));
			holder.container = ((LinearLayout)convertView.findViewById(R.id.main_layout));
	        convertView.setTag(holder);
		}else{
			holder = (StockNewsViewHolder) convertView.getTag();
		}
		if (null != item){

			// Fields do not match the view names: timeText gets the organisation name, orgText
			// gets the title, and titleText gets the formatted creation time.
			holder.getTimeText().setText(item.getOrgName());
			holder.getOrgText().setText(item.getTitle());
			holder.getTitleText().setText(DateUtils.formatTime(item.getCreatetime()));

			((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(context)
	        .load(item.getImgUrl())
	        .error(com.fenveto.R.drawable.default_icon_logo))
	        .placeholder(com.fenveto.R.drawable.default_icon_logo))
	        .transform(new GlideRoundTransform(context, 8)))
	        .into(holder.getLogoImage());
			
			
			 // The cast requires the container's parent to be a LinearLayout, or it throws
			 // ClassCastException.
			 LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) holder.getContainer().getLayoutParams();

		        // Converts 14 dp to pixels for the current screen density, so the margins look the
		        // same on any screen.
		        param.leftMargin=DensityUtils.dip2px(context, 14);
		        param.rightMargin=DensityUtils.dip2px(context, 14);
		        holder.getContainer().setLayoutParams(param);
		}
		return convertView;
	}
	public class StockNewsViewHolder {
		public TextView titleText;
		public ImageView logoImage;
		public TextView timeText;
		public TextView orgText;
		public LinearLayout container;
		public TextView getTitleText() {
			return titleText;
		}
		public ImageView getLogoImage() {
			return logoImage;
		}
		public TextView getTimeText() {
			return timeText;
		}
		public TextView getOrgText() {
			return orgText;
		}
		public LinearLayout getContainer() {
			return container;
		}
	}
	public void setItems(List<StockNewsEntity> items) {
		// Replaces the list without copying it; call notifyDataSetChanged afterwards.
		this.items = items;
	}
}
