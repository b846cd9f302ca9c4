/*
 * Binds each IncomeRankInfo row of a quick-adapter list to its cell. The order label and the flag
 * icon are styled by the order flag. Start and end positions are shown as percentages, and the
 * order time is cut to a fixed length. The adapter keeps no state beyond the data list passed to
 * the constructor.
 */
package app.influence.adapter;

import com.fenveto.R;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fenveto.common.entity.IncomeRankInfo;

import java.util.List;

import app.ui.NumberFormatter;

public class IncomeRankAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<IncomeRankInfo, com.chad.library.adapter.base.BaseViewHolder> {
    public IncomeRankAdapter(int layoutResId, List<IncomeRankInfo> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(com.chad.library.adapter.base.BaseViewHolder helper, IncomeRankInfo item) {
        TextView tvOrder = helper.getView(R.id.tv_order_desc);
        TextView tvStartPosition = helper.getView(R.id.tv_start_position);
        TextView tvEndPosition = helper.getView(R.id.tv_end_position);
        ImageView ivOrderFlag = helper.getView(R.id.iv_order_flag);
        TextView tvOrderTime = helper.getView(R.id.tv_order_time);
        tvOrder.setText(item.getOrderVolumeDesc());
        // A flag of -1 selects the sell styling, and every other value, including 0, gets the buy
        // styling. Both branches set background, color and icon, so a recycled cell never keeps
        // the previous row's look.
        if (item.getOrderFlag() == -1) {
            tvOrder.setBackgroundResource(R.drawable.order_flag_bg_bear);
            tvOrder.setTextColor(ContextCompat.getColor(mContext, R.color.color_44CC96));
            ivOrderFlag.setImageResource(R.drawable.order_flag_sell);
        } else {
            tvOrder.setBackgroundResource(R.drawable.order_flag_bg_bull);
            tvOrder.setTextColor(ContextCompat.getColor(mContext, R.color.color_EF8369));
            ivOrderFlag.setImageResource(R.drawable.order_flag_buy);
        }
        // Positions are multiplied by 100 before formatting and then get a percent sign, so 0.25
        // is passed as 25.0.
        tvStartPosition.setText(NumberFormatter.formatFloat2(item.getStartPosition() * 100) + "%");
        tvEndPosition.setText(NumberFormatter.formatFloat2(item.getEndPosition() * 100) + "%");
        // Keeps the first 16 characters. Times of 16 characters or fewer, or empty, are shown
        // as they are.
        if (!TextUtils.isEmpty(item.getOrderTime()) && item.getOrderTime().length() > 16) {
            tvOrderTime.setText(item.getOrderTime().substring(0, 16));
        } else {
            tvOrderTime.setText(item.getOrderTime());
        }
    }
}
