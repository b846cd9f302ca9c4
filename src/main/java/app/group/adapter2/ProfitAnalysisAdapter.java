/*
 * ListView adapter listing per-stock performance within one group. Each row shows name, cumulative
 * profit in units of 10,000, hold days, trade count, cost, a long/short flag, and a bar whose
 * width is the stock's profit scaled against maxValue. Expansion state is kept in each item's
 * isShowAllInfo flag, not in the views. Tapping the toggle flips that flag and refreshes the whole
 * list, so recycled rows always redraw from the data. Tapping the stock code opens the stock's
 * detail page for groupId.
 */
package app.group.adapter2;

import com.fenveto.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fenveto.common.entity.ProfitAnalysisInfo;

import java.util.List;

import app.parser.AppUtils2;
import app.ui.DensityUtils;

//绩效分析个股列表
public class ProfitAnalysisAdapter extends BaseAdapter {

    public List<ProfitAnalysisInfo> items = null;
    public Context context;
    /**
     * Passed with the item's innerCode when the stock code is tapped.
     */
    public long groupId;
    /**
     * Divisor for every bar width. A stock whose absolute profit equals |maxValue| gets a bar as
     * wide as the available width.
     */
    public double maxValue;

    public ProfitAnalysisAdapter(Context context, List<ProfitAnalysisInfo> items, double maxValue, long groupId) {
        this.context = context;
        this.items = items;
        this.maxValue = maxValue;
        this.groupId = groupId;
    }

    /**
     * Does not refresh the list. Rows pick up the new scale when next bound, for example after
     * notifyDataSetChanged.
     */
    public void setMaxValue(double maxValue) {
        this.maxValue = maxValue;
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
        final ProfitAnalysisInfo item = (ProfitAnalysisInfo) getItem(position);
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.profit_analysis_item, parent, false);
            holder.nameText = convertView.findViewById(R.id.tv_name);
            holder.stockCodeText = convertView.findViewById(R.id.tv_stock_code);
            holder.profitText = convertView.findViewById(R.id.tv_profit);
            holder.holdDaysText = convertView.findViewById(R.id.tv_sc_count);
            holder.tradeCountText = convertView.findViewById(R.id.tv_jy_count);
            holder.costText = convertView.findViewById(R.id.tv_cost);
            holder.arrowIcon = convertView.findViewById(R.id.iv_arrow);
            holder.expandToggle = convertView.findViewById(R.id.ll_expand_all);
            holder.profitBar = convertView.findViewById(R.id.view_profit_compare);
            LinearLayout EP = convertView.findViewById(R.id.view_profit);
            holder.detailLayout = convertView.findViewById(R.id.ll_detail);
            holder.tradingFlagText = convertView.findViewById(R.id.tv_trading_flag);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (item != null) {
            // Null or negative fields are skipped rather than cleared, so a recycled row keeps its
            // previous text for them.
            if (item.secuAbbr != null) {
                holder.nameText.setText(item.secuAbbr);
            }
            if (item.ljgx != null) {
                // ljgx is a numeric string, with "--" read as 0. The value is divided by 10000 and
                // formatted with "万", so "25000" becomes 2.5 before wanFormat. Any other
                // non-numeric text makes parseDouble throw NumberFormatException.
                holder.profitText.setText(AppUtils2.wanFormat.format(Double.parseDouble(dashToZero(item.ljgx)) / 10000) + "万");
            }
            if (item.cgts >= 0) {
                holder.holdDaysText.setText(item.cgts+"天");
            }
            if (item.ljmm >= 0) {
                holder.tradeCountText.setText(item.ljmm+ "次");
            }
            // Arrow and detail visibility are reset from the item's flag on every bind, so reused
            // rows show the correct state.
            if(item.isShowAllInfo == false){
                holder.arrowIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.item_arrow_down));
                holder.detailLayout.setVisibility(View.GONE);
            }else{
                holder.arrowIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.item_arrow_up));
                holder.detailLayout.setVisibility(View.VISIBLE);
            }

            holder.costText.setText(AppUtils2.costFormat.format(item.pjcw));

            // A new listener is made on every bind and captures the current item, so the tap flips
            // that item's flag. notifyDataSetChanged then rebinds all rows to apply it.
            holder.expandToggle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(item.isShowAllInfo){
                        item.isShowAllInfo = false;
                    }else{
                        item.isShowAllInfo = true;
                    }
                    notifyDataSetChanged();
                }
            });

            // Also rebound each time so the tap uses the current item's innerCode. The third
            // argument is passed as null.
            holder.stockCodeText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils2.openStockDetail(groupId, item.innerCode, null);
                }
            });

            //各个股盈亏
            double profit =  item.ljgx == null ? 0 : Double.parseDouble(dashToZero(item.ljgx));
            //各个股盈亏下方的bar
            int sreenWidth = DensityUtils.getScreenWidth(context) - DensityUtils.dp2px(context, 28);
            // Width = |profit| / |maxValue| × available width, truncated to int. For profit -5000,
            // maxValue 20000 and 1000px available, the bar is 250px. A maxValue of 0 gives
            // Infinity (or NaN when profit is also 0), which the int cast turns into
            // Integer.MAX_VALUE or 0.
            int profitWidth = (int)((Math.abs(profit)/ Math.abs(maxValue)) * sreenWidth);

            // The cast requires profitBar's parent to be a LinearLayout. The same params object is
            // changed and reapplied so the new width takes effect.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.profitBar.getLayoutParams();
            params.width = profitWidth;
            holder.profitBar.setLayoutParams(params);

            // Zero profit falls into the else branch and uses the loss colours.
            if (profit > 0) {
                holder.profitBar.setBackgroundResource(R.drawable.profit_analysis_shape_jysl);
                holder.profitText.setTextColor(context.getResources().getColor(R.color.text_color1));
            } else {
                holder.profitBar.setBackgroundResource(R.drawable.profit_analysis_shape_jysk);
                holder.profitText.setTextColor(context.getResources().getColor(R.color.text_color3));
            }

            // -1 shows the short tag and 1 the long tag. Any other value hides the tag.
            int tradingFlag =  item.tradingFlag;
            if(tradingFlag == -1){
                holder.tradingFlagText.setTextColor(ContextCompat.getColor(context, R.color.text_color3));
                holder.tradingFlagText.setBackgroundResource(R.drawable.shape_trading_flag_short);
                holder.tradingFlagText.setText("空");
                holder.tradingFlagText.setVisibility(View.VISIBLE);
            }else if(tradingFlag == 1){
                holder.tradingFlagText.setTextColor(ContextCompat.getColor(context, R.color.text_color1));
                holder.tradingFlagText.setBackgroundResource(R.drawable.shape_trading_flag_long);
                holder.tradingFlagText.setText("多");
                holder.tradingFlagText.setVisibility(View.VISIBLE);
            }else{
                holder.tradingFlagText.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    /**
     * Turns the "--" placeholder into "0" so parseDouble can read it. Every other value, including
     * null, is returned unchanged.
     */
    public final String dashToZero(String value) {
        if (value != null && value.equals("--")) {
            return "0";
        }
        return value;
    }

    public class ViewHolder {
        public TextView nameText;
        public TextView stockCodeText;
        public TextView profitText;
        public TextView holdDaysText;
        public TextView tradeCountText;
        public TextView costText;
        public LinearLayout expandToggle;
        public LinearLayout profitBar;
        public LinearLayout detailLayout;
        public ImageView arrowIcon;
        public TextView tradingFlagText;
    }
}
