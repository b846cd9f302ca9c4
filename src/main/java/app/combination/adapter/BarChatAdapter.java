package app.combination.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenveto.R;
import com.fenveto.common.entity.GroupBarChatInfo;

import java.util.List;

import app.ui.DensityUtils;
import app.ui.NumberFormatter;

/**
 * Up/down bar chart of portfolio trades: one column per trade direction, its bar height in
 * proportion to the column's portfolio count (chart 1) or volume against the largest (maxLength). Direction 1 bars grow
 * up (buys, red), others grow down (sells, green). The selected column is drawn solid, the others
 * faded; on the first load the bars start empty and get their height once the load is finished.
 */
public class BarChatAdapter extends BaseQuickAdapter<GroupBarChatInfo, BaseViewHolder> {

    /** Tallest bar, in dp. */
    public static final int MAX_BAR_HEIGHT_DP = 80;

    public double maxLength;
    /** 1: volume is a ratio (shown as percent); otherwise a market value. */
    public int chartType = 1;
    public boolean firstLoad = true;
    public boolean loadFinished;
    public boolean selectable;
    public int selectPosition = -1;

    public BarChatAdapter(int layoutResId, List<GroupBarChatInfo> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, GroupBarChatInfo item) {
        int position = helper.getAdapterPosition() - getHeaderLayoutCount();
        boolean up = item.getDirection() == 1;
        boolean selected = !selectable || position == selectPosition;
        int color = up ? Color.parseColor("#E94222") : Color.parseColor("#33B146");
        View bar = helper.getView(R.id.view_bar);
        bar.setBackgroundColor(color);
        bar.setAlpha(selected ? 1f : 0.4f);
        int maxHeight = DensityUtils.dp2px(mContext, MAX_BAR_HEIGHT_DP);
        int height = 0;
        if ((!firstLoad || loadFinished) && maxLength > 0) {
            // the view scales chart 1 to the most portfolios (combNum), others to the largest volume
            height = (int) Math.round(Math.abs(chartType == 1 ? item.getCombNum() : item.getVolume()) / maxLength * maxHeight);
        }
        ViewGroup.LayoutParams params = bar.getLayoutParams();
        params.height = Math.max(height, 1);
        bar.setLayoutParams(params);
        // Up bars stand on the axis in the top half; down bars hang from it in the bottom half.
        helper.setGone(R.id.view_bar_space_top, !up);
        helper.setGone(R.id.view_bar_space_bottom, up);
        String value = chartType == 1 ? NumberFormatter.formatFloat2((float) (item.getVolume() * 100)) + "%"
                : NumberFormatter.formatWanYi(item.getVolume());
        helper.setText(R.id.tv_bar_value, value);
        helper.setText(R.id.tv_bar_name, item.getColumnDescription() == null ? "" : item.getColumnDescription());
        helper.setText(R.id.tv_comb_num, item.getCombNum() + "个组合");
        helper.setTextColor(R.id.tv_bar_name, selected ? Color.parseColor("#333333") : Color.parseColor("#999999"));
        helper.addOnClickListener(R.id.ll_bar_item);
    }

    public void setMaxLength(double maxLength) {
        this.maxLength = maxLength;
    }

    public void setChartType(int chartType) {
        this.chartType = chartType;
    }

    public void setFirstLoad(boolean firstLoad) {
        this.firstLoad = firstLoad;
    }

    public void setLoadFinished(boolean loadFinished) {
        this.loadFinished = loadFinished;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }
}
