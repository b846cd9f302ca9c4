/*
 * Feeds a ListView with one row per StockVo, showing name, code, a market tag icon, a
 * message-state icon, the formatted price and the change percentage. getView inflates a row once,
 * caches its child views in a StockViewHolder stored as the view's tag, and on reuse only rebinds
 * values. Colours come from AppUtils2: the listed stop states show the state's name in the normal
 * colour, while other rows colour the change by the sign of the change amount.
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

import com.fenveto.common.entity.StockVo;
import com.fenveto.common.entity.selfEnum;

import java.util.ArrayList;

import app.parser.AppUtils2;

public class StockListAdapter extends BaseAdapter {
	private Context context = null;
	private ArrayList<StockVo> data = null;
	private int layoutId = 0;

	public StockListAdapter(Context con, ArrayList<StockVo> data, int layoutId) {
		this.context = con;
		this.data = data;
		this.layoutId = layoutId;
	}

	/**
	 * Swaps the list reference without notifying, so callers must call notifyDataSetChanged
	 * afterwards for the ListView to redraw.
	 */
	public void setData(ArrayList<StockVo> data) {
		this.data = data;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the ListView does not ask for items or rows while data
		// is null.
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		StockViewHolder holder;
		StockVo vo = (StockVo) getItem(position);
		View v = convertView;
		if (v == null) {
			holder = new StockViewHolder();
			// Inflated with a null parent, so the root's layout_* attributes are not resolved
			// against a parent; the holder then becomes the tag so recycled rows skip
			// findViewById.
			v = LayoutInflater.from(this.context).inflate(layoutId, null);
			holder.nameView = (TextView) v.findViewById(R.id.stock_name);
			holder.stateView = (ImageView) v.findViewById(R.id.stock_state);
			holder.codeView = (TextView) v.findViewById(R.id.stock_code);
			holder.priceView = (TextView) v.findViewById(R.id.stock_price);
			holder.changeView = (TextView) v.findViewById(R.id.stock_change);
			LinearLayout itemLayout = (LinearLayout) v.findViewById(R.id.item_layout);
			holder.marketIcon = (ImageView) v.findViewById(R.id.iv_market_type);

			v.setTag(holder);
		} else {
			holder = (StockViewHolder) v.getTag();
		}

		if (vo != null) {
			// A message state of 1 shows the state icon and any other value hides it, which also
			// resets an icon left visible on a recycled row.
			if (vo.getMessageState() == 1) {
				holder.stateView.setVisibility(View.VISIBLE);
			} else {
				holder.stateView.setVisibility(View.GONE);
			}
			holder.nameView.setText(vo.getSecuAbbr());
			holder.codeView.setText(vo.getSecuCode());

			int marketType = vo.getMarketType();
			// Market type 0 hides the tag icon; values 1 through 8 each pick one tag image, for
			// example 2 selects bg_tag_us.
			if(marketType == 0) {
				holder.marketIcon.setVisibility(View.GONE);
			} else {
				holder.marketIcon.setVisibility(View.VISIBLE);
				if(marketType == 1) {
					holder.marketIcon.setImageResource(R.drawable.bg_tag_hk);
				}
				if(marketType == 2) {
					holder.marketIcon.setImageResource(R.drawable.bg_tag_us);
				}
				if(marketType == 3) {
					holder.marketIcon.setImageResource(R.drawable.bg_tag_a);
				}
				if(marketType == 4) {
					holder.marketIcon.setImageResource(R.drawable.bg_tag_b);
				}
				if(marketType == 5) {
					holder.marketIcon.setImageResource(R.drawable.bg_tag_tw);
				}
				if(marketType == 6) {
					holder.marketIcon.setImageResource(R.drawable.bg_tag_hs);
				}
				if(marketType == 7) {
					holder.marketIcon.setImageResource(R.mipmap.ic_market_icon_2);
				}
				if(marketType == 8) {
					holder.marketIcon.setImageResource(R.drawable.bg_tag_sugar);
				}
			}

			holder.priceView.setText(AppUtils2.formatAmount(vo.getXs(), vo.getPrice()));

			// These five stop states replace the change text with the state's name from selfEnum
			// and use the normal colour for both price and change.
			if(vo.getStop() == selfEnum.StockState.TP.value
					||vo.getStop() == selfEnum.StockState.ZP.value
					|| vo.getStop() == selfEnum.StockState.ZZ.value
					|| vo.getStop() == selfEnum.StockState.ZT.value
					|| vo.getStop() == selfEnum.StockState.QT.value) {
				holder.priceView.setTextColor(AppUtils2.colorNormal);
				holder.changeView.setTextColor(AppUtils2.colorNormal);
				holder.changeView.setText(selfEnum.StockState.getName(vo.getStop()));
			} else {
				holder.priceView.setTextColor(context.getResources().getColor(R.color.action_text_color_red_press));
				// The sign of getZd, not of getZdf, picks the branch: a positive change gets an
				// explicit "+" before the formatted percentage and the up colour, a negative one
				// the down colour, and zero the normal colour.
				if(vo.getZd() < 0) {
					holder.changeView.setText(AppUtils2.percentFormat.format(vo.getZdf()));
					holder.changeView.setTextColor(AppUtils2.colorDown);
				} else if(vo.getZd() > 0){
					holder.changeView.setText("+" + AppUtils2.percentFormat.format(vo.getZdf()));
					holder.changeView.setTextColor(AppUtils2.colorUp);
				} else {
					holder.changeView.setText(AppUtils2.percentFormat.format(vo.getZdf()));
					holder.changeView.setTextColor(AppUtils2.colorNormal);
				}
			}
		}
		return v;
	}

	public class StockViewHolder {
		public TextView nameView;				// 股票名字
		public ImageView stateView;		// 股票信息状态
		public TextView codeView;				// 股票代码
		public TextView priceView;			// 股票价格
		public TextView changeView;		// 股票涨跌幅
		public ImageView marketIcon;		// 市场类型标记
	}
}
