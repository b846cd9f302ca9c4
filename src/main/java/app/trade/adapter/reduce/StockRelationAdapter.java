/*
 * Binds one portfolio trade record per StockRelationData. Each record shows the author header, the
 * portfolio name and industry, the traded stock, a buy or sell style, the order time, and the
 * start and end positions as percentages.
 */
package app.trade.adapter.reduce;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fenveto.R;
import com.fenveto.common.entity.StockRelationData;
import com.fenveto.widget.MeixUserHeadView;

import java.util.List;

import app.parser.DateUtils;
import app.ui.NumberFormatter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class StockRelationAdapter extends BaseQuickAdapter<StockRelationData, BaseViewHolder> {
    public StockRelationAdapter(int layoutResId, List<StockRelationData> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, StockRelationData item) {
        TextView tvStockName = helper.getView(R.id.item_info_group_stock_name);
        TextView tvStockCode = helper.getView(R.id.item_info_group_stock_code);
        TextView tvStockOptionAndValue = helper.getView(R.id.item_info_group_optor);
        TextView tvStartJitter = helper.getView(R.id.item_info_group_start);
        TextView tvEndJitter = helper.getView(R.id.item_info_group_end);
        ImageView ivOption = helper.getView(R.id.item_info_group_state_img);
        MeixUserHeadView mhvHeader = helper.getView(R.id.item_info_group_avatar);
        TextView tvName = helper.getView(R.id.item_info_group_name);
        TextView tvCombName = helper.getView(R.id.item_info_group_title);
        TextView tvIndustry = helper.getView(R.id.item_info_group_ins_name);
        TextView tvTime = helper.getView(R.id.item_info_group_time);
        // The second argument to the header is fixed at 0 here, while OptimizeGroupAdapter passes
        // the model's flag.
        mhvHeader.setHeadPendantDelayed(item.getAuthorHeadImgUrl(), 0, item.getPendantUrl());
        tvName.setText(item.getAuthorName());
        tvCombName.setText(item.getCombName());
        // The industry name is wrapped in parentheses; a null name would show as "(null)" through
        // string concatenation.
        tvIndustry.setText("(" + item.getCombIndustryName() + ")");
        tvStockName.setText(item.getSecuAbbr());
        tvStockCode.setText(item.getSecuCode());
        // Only an order flag of -1 gets the sell styling (text color, background and sell icon).
        // Every other value, including 0, is styled as a buy.
        if (item.getOrderFlag() == -1) {
            tvStockOptionAndValue.setTextColor(ContextCompat.getColor(mContext, R.color.b_3));
            tvStockOptionAndValue.setBackgroundResource(R.drawable.rect_e2_radius_2);
            ivOption.setImageResource(R.mipmap.ic_sell2);
        } else {
            tvStockOptionAndValue.setTextColor(ContextCompat.getColor(mContext, R.color.home_title_analyst_profit));
            tvStockOptionAndValue.setBackgroundResource(R.drawable.rect_blue_radius_2);
            ivOption.setImageResource(R.mipmap.ic_buy2);
        }
        tvStockOptionAndValue.setText(item.getOrderVolumeDesc());
        tvTime.setText(DateUtils.formatOrderTime(item.getOrderTime()));
        // Positions are fractions scaled to percent before formatting: 0.3 becomes 30.0, then goes
        // through NumberFormatter.formatDouble2 and gets "%" appended.
        tvStartJitter.setText(NumberFormatter.formatDouble2(item.getStartPosition() * 100.0) + "%");
        tvEndJitter.setText(NumberFormatter.formatDouble2(item.getEndPosition() * 100.0) + "%");
    }
}
