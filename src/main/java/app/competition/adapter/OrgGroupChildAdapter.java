/*
 * Binds one child combination inside a group row of OrgGroupAdapter: name, rate description, and a
 * signed profit rate colored by its sign. Clicks are handled by the touch listener that
 * OrgGroupAdapter attaches to the nested list.
 */
package app.competition.adapter;

import android.view.View;
import android.widget.TextView;

import com.fenveto.R;
import com.fenveto.common.entity.OrgGroupChildEntity;

import java.util.List;

import app.ui.NumberFormatter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class OrgGroupChildAdapter extends BaseQuickAdapter<OrgGroupChildEntity, BaseViewHolder> {

    public OrgGroupChildAdapter(int layoutResId, List<OrgGroupChildEntity> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(final BaseViewHolder holder, final OrgGroupChildEntity item) {
        View vLine = holder.getView(R.id.v_line);
        TextView tvCombName = holder.getView(R.id.tv_comb_name);
        TextView tvProfitRate = holder.getView(R.id.tv_profit_rate);
        TextView tvRateDesc = holder.getView(R.id.tv_rate_desc);

        tvCombName.setText(item.getCombName());
        tvRateDesc.setText(item.getRateDesc());
        tvProfitRate.setText(NumberFormatter.formatSignedPercentSmallSign(item.getProfitRate()));

        // A rate above 0 is deep red, below 0 is deep green, and exactly 0 is grey. For example,
        // -1.2 turns green.
        if (item.getProfitRate() > 0) {
            tvProfitRate.setTextColor(mContext.getResources().getColor(R.color.deep_red));
        } else if (item.getProfitRate() < 0) {
            tvProfitRate.setTextColor(mContext.getResources().getColor(R.color.deep_green));
        } else {
            tvProfitRate.setTextColor(mContext.getResources().getColor(R.color.color_666666));
        }
        // mData is this group's child list, so only the group's last child hides its divider.
        // INVISIBLE keeps the divider's height.
        if (holder.getAdapterPosition() == mData.size() - 1) {
            vLine.setVisibility(View.INVISIBLE);
        } else {
            vLine.setVisibility(View.VISIBLE);
        }
    }
}
