/*
 * Shows a ranked list of stocks in which position decides the rank: rows 0 to 2 show medal icons
 * and later rows show their 1-based number. Each row shows name, company, this month's rate and a
 * second rate chosen by showExcessRate, as percentages colored red above zero, green below it and
 * black at zero. The short-name badge replaces the current fragment with a
 * StockIndexDetailHomeFrag for that stock. A stock with no short name gets a red not-updated badge
 * that cannot be clicked. Row views are inflated once and cached in a holder tag.
 */
package app.investment.list;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenveto.common.entity.MonthGoldStockEntity;
import com.fenveto.R;
import com.fenveto.module.group.StockIndexDetailHomeFrag;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.newselfstock.SelfStockDetailNewFrag;

import java.util.List;

import app.share.ui.CallbackAdapter;
import app.ui.NumberFormatter;

public class MonthGoldStockAdapter extends CallbackAdapter{
	/**
	 * Zero makes the second rate column show the year-to-date yield rate. Any other value makes it
	 * show this month's excess rate.
	 */
	public int showExcessRate=0 ; 
	public Context context = null;
	public List<MonthGoldStockEntity> stocks = null;
	
	public MonthGoldStockAdapter(Context c, List<MonthGoldStockEntity> l){
		context = c;
		stocks = l;
	}

	/** Which rate the second column shows; see showExcessRate. */
	public void setDisplayMode(int mode) {
		// Same effect as setShowExcessRate.
		showExcessRate = mode;
	}

	/** Replaces the rows; call notifyDataSetChanged afterwards. */
	public void setData(List<MonthGoldStockEntity> l) {
		// Same effect as setStocks.
		stocks = l;
	}
	
	@Override
	public int getCount() {
		// stocks must not be null; an empty list shows no rows.
		return stocks.size();
	}

	@Override
	public Object getItem(int position) {
		return stocks.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final MonthGoldStockEntity stock = (MonthGoldStockEntity)getItem(position);
		MonthGoldViewHolder holder = null;
		if (convertView == null){ 
			holder = new MonthGoldViewHolder();                
			// Inflated without a parent view, so the row is built without any layout params from
			// the list.
			convertView = LayoutInflater.from(context).inflate(R.layout.list_item_gold_stock, null); 
			holder.rankIcon = ((ImageView)convertView.findViewById(R.id.item_rank_icon));
			holder.rankText = ((TextView)convertView.findViewById(R.id.item_rank_txt));
			holder.nameText = ((TextView)convertView.findViewById(R.id.item_stkname_txt));
			holder.companyText = ((TextView)convertView.findViewById(R.id.item_comp_txt));
			holder.rateText = ((TextView)convertView.findViewById(R.id.item_rate_txt));
			holder.excessText = ((TextView)convertView.findViewById(R.id.item_excess_txt));
			holder.abbrText = ((TextView)convertView.findViewById(R.id.item_stcabbr_txt));
	        convertView.setTag(holder);
		}else{
			holder = (MonthGoldViewHolder) convertView.getTag();
		}
		
		if (null != stock){
			// Rank comes only from position, so the list order is the ranking: position 5 shows
			// the text "6".
			if (position == 0){
				holder.getRankIcon().setVisibility(View.VISIBLE);
				holder.getRankText().setVisibility(View.GONE);
				holder.getRankIcon().setImageResource(R.drawable.icon_stock_gold);
			}else if (position == 1){
				holder.getRankIcon().setVisibility(View.VISIBLE);
				holder.getRankText().setVisibility(View.GONE);
				holder.getRankIcon().setImageResource(R.drawable.icon_stock_silver);				
			}else if (position == 2){
				holder.getRankIcon().setVisibility(View.VISIBLE);
				holder.getRankText().setVisibility(View.GONE);
				holder.getRankIcon().setImageResource(R.drawable.icon_stock_copper);				
			}else{
				holder.getRankIcon().setVisibility(View.GONE);
				holder.getRankText().setVisibility(View.VISIBLE);
				holder.getRankText().setText(String.valueOf(position+1));		                	
			}
			
			holder.getNameText().setText(stock.getCombName());
			holder.getCompanyText().setText(stock.getCompanyName());
			// Rates are held as fractions and multiplied by 100 before rounding and adding the
			// percent sign.
			holder.getRateText().setText(NumberFormatter.roundHalfUpFloat2(stock.getSinceThisMonthRate()*100)+"%");		
			// Every branch sets both the text and the color, so a recycled row never keeps the
			// color of the previous stock.
			if(showExcessRate!=0){
				holder.getExcessText().setText(NumberFormatter.roundHalfUpFloat2(stock.getSinceThisMonthExcessRate()*100)+"%");
                if(stock.getSinceThisMonthExcessRate()>0)
                    holder.getExcessText().setTextColor(context.getResources().getColor(R.color.red));
                else if(stock.getSinceThisMonthExcessRate()<0)
                    holder.getExcessText().setTextColor(context.getResources().getColor(R.color.green));
                else
                    holder.getExcessText().setTextColor(context.getResources().getColor(R.color.black));
			}else{
				holder.getExcessText().setText(NumberFormatter.roundHalfUpFloat2(stock.getSinceThisYearYieldRate()*100)+"%");
                if(stock.getSinceThisYearYieldRate()>0)
                    holder.getExcessText().setTextColor(context.getResources().getColor(R.color.red));
                else if(stock.getSinceThisYearYieldRate()<0)
                    holder.getExcessText().setTextColor(context.getResources().getColor(R.color.green));
                else
                    holder.getExcessText().setTextColor(context.getResources().getColor(R.color.black));
			}
			holder.getAbbrText().setText(stock.getSecuAbbr());
			// The month rate text is set earlier, and its color is set here with the same sign
			// rule as the second column.
			if(stock.getSinceThisMonthRate()>0)
				holder.getRateText().setTextColor(context.getResources().getColor(R.color.red));
			else if(stock.getSinceThisMonthRate()<0)
				holder.getRateText().setTextColor(context.getResources().getColor(R.color.green));
			else
				holder.getRateText().setTextColor(context.getResources().getColor(R.color.black));
			// isEmpty covers both null and "". This branch shows the "not yet updated" text, a red
			// badge and a red circle. It also drops any listener, so a reused row cannot open the
			// previous stock.
			if(TextUtils.isEmpty(stock.getSecuAbbr())){
				holder.getAbbrText().setBackgroundResource(R.drawable.corners_stock_red);
				holder.getAbbrText().setText("暂未更新");
				holder.getAbbrText().setTextColor(context.getResources().getColor(R.color.red));
				Drawable drawable = context.getResources().getDrawable(R.mipmap.ic_circle_red);
				// setCompoundDrawables draws only within the bounds set on the drawable, so they
				// are set here to its minimum size.
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				holder.getAbbrText().setCompoundDrawables(null, null, drawable, null);
				holder.getAbbrText().setOnClickListener(null);
				holder.getAbbrText().setClickable(false);
			}else{
				holder.getAbbrText().setBackgroundResource(R.drawable.corners_stock_blue);
				holder.getAbbrText().setTextColor(context.getResources().getColor(R.color.btn_do_default_font_color));
				Drawable drawable = context.getResources().getDrawable(R.drawable.arrow_right_blue);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				holder.getAbbrText().setCompoundDrawables(null, null, drawable, null);
				// A new listener is attached on every bind and captures this bind's stock, so a
				// recycled row always opens the stock it currently shows.
				holder.getAbbrText().setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Bundle bundle  = new  Bundle();
	    				// The inner code is narrowed to int for the bundle. The bundle is given to
	    				// the fragment shown now, and that fragment is then replaced.
	    				bundle.putInt(SelfStockDetailNewFrag.keyInnerCode, (int)stock.getInnerCode());
	    				WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
	  					WYResearchActivity.instance.replaceFragment(new StockIndexDetailHomeFrag());
					}
				});
			}
		}
		return convertView;
	}
	/**
	 * Caches a row's child views so that rebinding a recycled row needs no findViewById lookups.
	 */
	public class MonthGoldViewHolder {
		public ImageView rankIcon;
		public TextView rankText;
		public TextView nameText;
		public TextView companyText;
		public TextView rateText;
		public TextView excessText;
		public TextView abbrText;

		public ImageView getRankIcon() {
			return rankIcon;
		}

		public TextView getRankText() {
			return rankText;
		}

		public TextView getNameText() {
			return nameText;
		}

		public TextView getCompanyText() {
			return companyText;
		}

		public TextView getRateText() {
			return rateText;
		}

		public TextView getExcessText() {
			return excessText;
		}

		public TextView getAbbrText() {
			return abbrText;
		}
		
	}
	public void setShowExcessRate(int showExcessRate) {
		// Same field as setDisplayMode; call notifyDataSetChanged for visible rows to change.
		this.showExcessRate = showExcessRate;
	}
	public void setStocks(List<MonthGoldStockEntity> stocks) {
		// Same as setData; the list is replaced, not copied.
		this.stocks = stocks;
	}

}
