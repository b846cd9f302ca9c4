/*
 * Binds portfolio trend entries for a list that repeats its data without end. Once there is data,
 * getItemCount reports Integer.MAX_VALUE, and getItem and getItemViewType fold each position back
 * with modulo so rows cycle through the data. A row shows a time and stock name, then either a
 * text note (trendType 2) or a buy/sell operation with start and end position percentages.
 */
package app.group.adapter2;

import com.fenveto.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenveto.common.entity.TrendCombInfo;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import app.parser.DateUtils;
import app.ui.NumberFormatter;

public class TrendCombAdapter extends BaseQuickAdapter<TrendCombInfo, BaseViewHolder> {

    public TrendCombAdapter(int layoutResId, List<TrendCombInfo> mData) {
        super(layoutResId, mData);
    }

    /**
     * Positions are folded by data plus header count. With 1 header and 3 items, position 9 maps
     * to 9 % 4 = 1. When both counts are zero the divisor becomes 1 to avoid modulo by zero.
     */
    @Override
    public int getItemViewType(int position) {
        int headSize = getHeaderLayoutCount();
        int dataSize = getData().size() + headSize;
        if (dataSize <= 0) {
            dataSize = 1;
        }
        return super.getItemViewType(position % dataSize);
    }

    @Override
    public void convert(final BaseViewHolder holder, TrendCombInfo item) {
        TextView begin_time_tv = holder.getView(R.id.tv_order_date);
        TextView content_tv = holder.getView(R.id.content_tv);
        LinearLayout operate_layout = holder.getView(R.id.operate_layout);
        TextView direction_tv = holder.getView(R.id.tv_status);
        ImageView operate_img = holder.getView(R.id.operate_img);
        TextView stock_name_tv = holder.getView(R.id.tv_stock_name);
        TextView start_position_tv = holder.getView(R.id.start_position_tv);
        TextView end_position_tv = holder.getView(R.id.end_position_tv);
        // substring(5,16) passes the eleven characters from index 5 to formatShortDateTime, so
        // trendTime needs at least 16 characters.
        begin_time_tv.setText(DateUtils.formatShortDateTime(item.getTrendTime().substring(5,16)));
        stock_name_tv.setText(item.getSecuName());
        // Only trendType 2 shows the note. Every other type shows the operation layout.
        if(item.getTrendType() == 2){
            content_tv.setVisibility(View.VISIBLE);
            operate_layout.setVisibility(View.GONE);
            content_tv.setText(item.getContent());
        }else{
            content_tv.setVisibility(View.GONE);
            operate_layout.setVisibility(View.VISIBLE);
            direction_tv.setText(item.getOrderDesc());
            // Direction 1 gets the buy colour, background and icon. Any other value gets the sell
            // style.
            if(item.getDirection() == 1){
                direction_tv.setTextColor(mContext.getResources().getColor(R.color.text_color1));
                direction_tv.setBackgroundResource(R.drawable.shape_trend_direction_up);
                operate_img.setImageResource(R.mipmap.trend_comb_buy_icon);
            }else{
                direction_tv.setTextColor(mContext.getResources().getColor(R.color.text_color3));
                direction_tv.setBackgroundResource(R.drawable.shape_trend_direction_down);
                operate_img.setImageResource(R.mipmap.trend_comb_sell_icon);
            }
            // If reading or formatting the positions throws, both texts keep what the reused row
            // last showed.
            try {
                start_position_tv.setText(NumberFormatter.formatDouble2(item.getStart()*100) + "%");
                end_position_tv.setText(NumberFormatter.formatDouble2(item.getEnd()*100) + "%");
            }catch (Exception e){

            }
        }
    }

    /**
     * Folds by data size only, without the header count used in getItemViewType. The data must be
     * non-empty, since modulo by zero throws ArithmeticException.
     */
    @Override
    public TrendCombInfo getItem(int position) {
        int dataSize = getData().size();
        position = position % dataSize;
        return getData().get(position);
    }

    /**
     * Reports Integer.MAX_VALUE rows so the list scrolls without end while there is data. Positions
     * are mapped back onto the real data by modulo.
     */
    @Override
    public int getItemCount() {
        // Empty data falls back to the base count so empty and header views still show.
        if (getData().isEmpty()) {
            return super.getItemCount();
        }
        return Integer.MAX_VALUE;
    }
}
