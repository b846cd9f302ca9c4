/*
 * Fills one trade row of a combination's order list: time, user name, volume text, a buy or sell
 * marker, and the position before and after the trade as percentages. Buy and sell rows differ
 * only in text color, badge background and direction icon.
 */
package app.combination.adapter;

import com.fenveto.R;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.fenveto.common.entity.GroupOrderInfo;

import java.util.List;

import app.parser.DateUtils;
import app.ui.NumberFormatter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class GroupOrderAdapter extends BaseQuickAdapter<GroupOrderInfo, BaseViewHolder> {

    public GroupOrderAdapter(int layoutResId, @Nullable List<GroupOrderInfo> data) {
        super(layoutResId, data);

    }

    @Override
    public void convert(BaseViewHolder helper, GroupOrderInfo item) {
        TextView tvTradeFeatures = helper.getView(R.id.tv_release_time);
        TextView tvTradeVolume = helper.getView(R.id.tv_trade_volume);
        ImageView ivDirection = helper.getView(R.id.iv_direction);
        TextView tvCompanyAbbr = helper.getView(R.id.tv_stock_name);
        TextView tvOldPositionValue = helper.getView(R.id.tv_old_position_value);
        TextView tvNewPositionValue = helper.getView(R.id.tv_new_position_value);

        tvTradeFeatures.setText(DateUtils.formatDate(item.getOrderTime()));
        tvCompanyAbbr.setText(item.getUserName());
        tvTradeVolume.setText(item.getOrderVolumeDesc());
        // Only a flag of exactly 1 is styled as a buy; every other value, including 0 or
        // unexpected codes, gets the sell styling. Both branches set all three properties, so a
        // recycled row never keeps the other side's look.
        if (item.getOrderFlag() == 1) {
            // 买入
            tvTradeVolume.setTextColor(mContext.getResources().getColor(R.color.red));
            tvTradeVolume.setBackgroundResource(R.drawable.circle_red_line);
            ivDirection.setImageResource(R.mipmap.ic_buy_red);
        } else {
            // 卖出
            tvTradeVolume.setTextColor(mContext.getResources().getColor(R.color.green));
            tvTradeVolume.setBackgroundResource(R.drawable.circle_green_line);
            ivDirection.setImageResource(R.mipmap.ic_sell_green);
        }

        // Positions are fractions scaled by 100, so 0.3 shows as 30 plus a percent sign; any
        // exception from either line is caught and ignored, leaving the views as they were.
        try {
            tvOldPositionValue.setText(NumberFormatter.formatDouble2(item.getStartPosition() * 100) + "%");
            tvNewPositionValue.setText(NumberFormatter.formatDouble2(item.getEndPosition() * 100) + "%");
        } catch (Exception e) {

        }
    }
}
