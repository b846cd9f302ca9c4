/*
 * Binds one row per time range, comparing the combination's yield with the industry yield as
 * size-14 percentages, plus a rank. A rank of 0 hides the rank tag and shows '暂无排名' in the ranking
 * text. Otherwise the tag holds the rank and the ranking text shows a slash and the total, so rank
 * 5 of 120 reads '5' and '/120'.
 */
package app.combination.adapter;

import android.view.View;
import android.widget.TextView;

import app.ui.NumberFormatter;

import com.fenveto.R;
import com.fenveto.common.entity.PerformanceInfo;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class IndexPerformanceAdapter extends BaseQuickAdapter<PerformanceInfo, BaseViewHolder> {

    public IndexPerformanceAdapter(int layoutResId, List<PerformanceInfo> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, PerformanceInfo item) {
        TextView timeScope = helper.getView(R.id.txt_time_scope);
        TextView combYield = helper.getView(R.id.txt_comb_yield);
        TextView indexYield = helper.getView(R.id.txt_index_yield);
        TextView rank_tag = helper.getView(R.id.txt_tag_ranking);
        TextView txtRanking = helper.getView(R.id.txt_ranking);
        timeScope.setText(item.getTimeScope());
        combYield.setText(NumberFormatter.formatPercentWithSizes(item.getCombYield(), 14, 14));
        indexYield.setText(NumberFormatter.formatPercentWithSizes(item.getIndustryYield(), 14, 14));
        if (item.getRank() == 0) {
            rank_tag.setVisibility(View.GONE);
            txtRanking.setText("暂无排名");
        } else {
            rank_tag.setVisibility(View.VISIBLE);
            rank_tag.setText(String.valueOf(item.getRank()));
            txtRanking.setText("/" + item.getTotle());
        }
    }
}
