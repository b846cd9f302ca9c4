/*
 * Binds trend entries (time, title, order text, direction arrow, start and end rates) and makes
 * the list seem endless. A non-empty list reports Integer.MAX_VALUE items, and getItem and
 * getItemViewType map any position back onto the data by modulo. This lets MyStockAdapter's timer
 * keep advancing its scroll target.
 */
package app.rank.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.parser.DateUtils;
import app.ui.NumberFormatter;

import com.fenveto.R;
import com.fenveto.common.entity.TrendCombInfo;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class TrendCombAdapter extends BaseQuickAdapter<TrendCombInfo, BaseViewHolder> {

    public TrendCombAdapter(int layoutResId, @Nullable List<TrendCombInfo> data) {
        super(layoutResId, data);
    }

    // wrap the position so the list can loop endlessly
    @Override
    public int getItemViewType(int position) {
        // E.g. with no header and 4 entries, position 9 becomes 1; an empty total divides by 1
        // instead of 0.
        int dataLenth = getHeaderLayoutCount() + getData().size();
        position %= dataLenth > 0 ? dataLenth : 1;
        return super.getItemViewType(position);
    }

    @Override
    public void convert(BaseViewHolder helper, TrendCombInfo item) {
        TextView tvTrendTime = helper.getView(R.id.tv_trend_time);
        TextView tvTrendTitle = helper.getView(R.id.tv_trend_title);
        TextView tvTrendNumber = helper.getView(R.id.tv_trend_number);
        ImageView ivTrendState = helper.getView(R.id.iv_trend_state);
        TextView tvTrendStartRate = helper.getView(R.id.tv_trend_start_rate);
        TextView tvTrendEndRate = helper.getView(R.id.tv_trend_end_rate);
        // The trend time must be at least 16 characters long; characters 5 to 15 are passed on for
        // formatting.
        tvTrendTime.setText(DateUtils.formatDate(item.getTrendTime().substring(5, 16)));
        tvTrendNumber.setText(item.getOrderDesc());
        if (!TextUtils.isEmpty(item.getTitle())) {
            tvTrendTitle.setVisibility(View.VISIBLE);
            tvTrendTitle.setText(item.getTitle());
        } else {
            tvTrendTitle.setVisibility(View.GONE);
        }
        // Only direction 1 shows as up in red; every other value shows as down in green.
        if (item.getDirection() == 1) {
            tvTrendNumber.setTextColor(mContext.getResources().getColor(R.color.hongse));
            tvTrendNumber.setBackgroundResource(R.drawable.shape_ffdfd9_radio_1);
            ivTrendState.setImageResource(R.mipmap.icon_arrow_s);
        } else {
            tvTrendNumber.setTextColor(mContext.getResources().getColor(R.color.lvse));
            tvTrendNumber.setBackgroundResource(R.drawable.shape_daf2fa_radio_1);
            ivTrendState.setImageResource(R.mipmap.icon_arrow_x);
        }
        // A failure here is ignored and leaves the rate views with their earlier text.
        try {
            tvTrendStartRate.setText(NumberFormatter.formatDouble2(item.getStart() * 100) + "%");
            tvTrendEndRate.setText(NumberFormatter.formatDouble2(item.getEnd() * 100) + "%");
        } catch (Exception e) {

        }
    }

    @Override
    public TrendCombInfo getItem(int position) {
        // Wraps the same way, e.g. 3 entries and position 7 give entry 1; it must only be called
        // with data present, as an empty list makes the modulo divide by zero.
        position = position % getData().size();
        return getData().get(position);
    }

    @Override
    public int getItemCount() {
        // Never reaches an end while there is data, so the smooth scroller always has a next target.
        if (getData().isEmpty()) {
            // Empty data keeps the library's own count.
            return super.getItemCount();
        }
        return Integer.MAX_VALUE;
    }
}
