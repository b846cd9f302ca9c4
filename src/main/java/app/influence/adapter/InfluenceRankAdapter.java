/*
 * Fills one ranking row per InfluenceStockInfo. The row shows the short name, the code with its
 * suffix, the formatted influence value and a "NO." rank label. The label's color and the medal
 * image next to it depend on the rank.
 */
package app.influence.adapter;

import com.fenveto.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenveto.common.entity.InfluenceStockInfo;

import java.util.List;

import app.ui.NumberFormatter;

public class InfluenceRankAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<InfluenceStockInfo, com.chad.library.adapter.base.BaseViewHolder> {
    public InfluenceRankAdapter(int layoutResId, List<InfluenceStockInfo> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(com.chad.library.adapter.base.BaseViewHolder helper, InfluenceStockInfo item) {
        TextView tvStockName = helper.getView(R.id.tv_stock_name);
        TextView tvStockCode = helper.getView(R.id.tv_stock_code);
        TextView tvIndex = helper.getView(R.id.tv_index);
        ImageView ivWinner = helper.getView(R.id.iv_winner);
        TextView tvOrder = helper.getView(R.id.tv_order);
        tvStockName.setText(item.getSecuAbbr());
        // Code and suffix are joined directly, with no separator.
        tvStockCode.setText(item.getSecuCode() + item.getSuffix());
        // The influence value is narrowed to float before formatting. The empty-string prefix
        // turns the result into a String for setText.
        tvIndex.setText("" + NumberFormatter.formatFloat((float) item.getInfluenceValue()));
        // Ranks 1 to 3 each get their own color and medal. Any other rank, including 0 or negative
        // values, uses the auxiliary color and hides the medal, which also clears a medal left on
        // a recycled row.
        if (item.getRank() == 1) {
            tvOrder.setTextColor(mContext.getResources().getColor(R.color.color_EF8369));
            ivWinner.setVisibility(View.VISIBLE);
            ivWinner.setImageResource(R.drawable.ic_champion);
        } else if (item.getRank() == 2) {
            tvOrder.setTextColor(mContext.getResources().getColor(R.color.color_9EA5B4));
            ivWinner.setVisibility(View.VISIBLE);
            ivWinner.setImageResource(R.drawable.ic_runnerup);
        } else if (item.getRank() == 3) {
            tvOrder.setTextColor(mContext.getResources().getColor(R.color.color_BDA58C));
            ivWinner.setVisibility(View.VISIBLE);
            ivWinner.setImageResource(R.drawable.ic_third);
        } else {
            tvOrder.setTextColor(mContext.getResources().getColor(R.color.textAuxiliary));
            ivWinner.setVisibility(View.GONE);
        }
        // The text is set after the color in every branch, so rank 7 shows NO.7 in the auxiliary
        // color.
        tvOrder.setText("NO." + item.getRank());
    }
}
