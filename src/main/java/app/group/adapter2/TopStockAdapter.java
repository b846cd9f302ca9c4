/*
 * Ranks TopStock entries in adapter order: the first three rows show medal images and later rows a
 * numeric rank. Each row shows the abbreviation, the day yield rate as a signed percent, the
 * average position as a percent and the count with a "笔" suffix. The child-click listener passed
 * to the constructor receives taps on the item layout.
 */
package app.group.adapter2;

import com.fenveto.R;
import android.view.View;
import android.widget.ImageView;

import com.fenveto.module.simulationcomb.data.TopTenMode;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import app.ui.NumberFormatter;

public class TopStockAdapter extends BaseQuickAdapter<TopTenMode.TopStock, BaseViewHolder> {

    public TopStockAdapter(int layoutResId, List<TopTenMode.TopStock> data, BaseQuickAdapter.OnItemChildClickListener listener) {
        super(layoutResId, data);
        setOnItemChildClickListener(listener);
    }

    @Override
    public void convert(BaseViewHolder helper, TopTenMode.TopStock item) {
        helper.addOnClickListener(R.id.item_layout);


        ImageView logo = helper.getView(R.id.logo);
        // Positions 0, 1 and 2 map to the first, second and third rank images; from position 3 the
        // text rank shows, so that row reads "4".
        if (helper.getAdapterPosition() <= 2) {
            helper.getView(R.id.logo).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_rank).setVisibility(View.GONE);
            if (helper.getAdapterPosition() == 0) {
                logo.setImageResource(R.drawable.rank_one_icon);
            } else if (helper.getAdapterPosition() == 1) {
                logo.setImageResource(R.drawable.rank_two_icon);
            }
            if (helper.getAdapterPosition() == 2) {
                logo.setImageResource(R.drawable.rank_three_icon);
            }
        } else {
            helper.getView(R.id.logo).setVisibility(View.GONE);
            helper.getView(R.id.tv_rank).setVisibility(View.VISIBLE);
        }

        // The rank text is set on every row, even where it is hidden, as position plus one.
        helper.setText(R.id.tv_rank, (helper.getAdapterPosition() + 1) + "");
        helper.setText(R.id.tv_stock_name, item.getSecuAbbr());
        helper.setText(R.id.tv_stock_profit, NumberFormatter.formatSignedPercentSmallSign(item.getDayYieldRate()));
        // avgPosition is scaled by 100 before formatting, so 0.1234 becomes 12.34 and then has "%"
        // appended.
        helper.setText(R.id.tv_stock_score, NumberFormatter.formatDecimalMinTwo(item.getAvgPosition() * 100.0) + "%");
        helper.setText(R.id.tv_stock_report_count, item.getCount() + "笔");

        // Only the first row hides its line, so lines appear between rows but not above the top
        // one.
        if (helper.getAdapterPosition() == 0) {
            helper.getView(R.id.iv_line).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.iv_line).setVisibility(View.VISIBLE);
        }
    }
}
