/*
 * Binds one row per time range, comparing the combination's yield with the average yield as
 * size-14 percentages, plus its rank among a total. displayMode, set through setDisplayMode before
 * binding, decides only whether the right-side diff icon shows: mode 2 hides it and any other
 * value shows it.
 */
package app.combination.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.NumberFormatter;

import com.fenveto.R;
import com.fenveto.common.entity.PerformanceInfo;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class PerformanceAdapter extends BaseQuickAdapter<PerformanceInfo, BaseViewHolder> {

    public int displayMode = 1;

    public PerformanceAdapter(int layoutResId, List<PerformanceInfo> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, PerformanceInfo item) {
        TextView timeScope = helper.getView(R.id.txt_time_scope);
        TextView combYield = helper.getView(R.id.txt_comb_yield);
        TextView indexYield = helper.getView(R.id.txt_index_yield);
        TextView rank_tag = helper.getView(R.id.txt_tag_ranking);
        TextView txtRanking = helper.getView(R.id.txt_ranking);
        ImageView diffRightIcon = helper.getView(R.id.icon_diff_right);
        timeScope.setText(item.getTimeScope());
        combYield.setText(NumberFormatter.formatPercentWithSizes(item.getCombYield(), 14, 14));
        indexYield.setText(NumberFormatter.formatPercentWithSizes(item.getAvgYield(), 14, 14));
        // A rank of 0 means no ranking, so the tag is hidden and '暂无排名' is shown; rank 7 of 300
        // gives '7' and '/300'.
        if (item.getRank() == 0) {
            rank_tag.setVisibility(View.GONE);
            txtRanking.setText("暂无排名");
        } else {
            rank_tag.setVisibility(View.VISIBLE);
            rank_tag.setText(String.valueOf(item.getRank()));
            txtRanking.setText("/" + item.getTotle());
        }
        if (displayMode == 2) {
            diffRightIcon.setVisibility(View.GONE);
        } else {
            diffRightIcon.setVisibility(View.VISIBLE);
        }
        // The diff area's click is registered in every mode, so it still reaches the adapter's
        // child click listener when the icon is hidden.
        helper.addOnClickListener(R.id.layout_diff_right);
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }
}
