/*
 * Binds each PushLorbeTroListInfo to one list row through BaseQuickAdapter, which inflates the
 * layout given to the constructor and calls convert once per shown item with a recycled holder.
 * The row shows name, code with suffix, start time, duration text and a formatted yield.
 */
package app.lorbetro.adapter;

import android.widget.TextView;

import com.fenveto.R;
import com.fenveto.common.entity.PushLorbeTroListInfo;

import java.util.List;

import app.ui.NumberFormatter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class PushLorbeTroAdapter extends BaseQuickAdapter<PushLorbeTroListInfo, BaseViewHolder> {
    public PushLorbeTroAdapter(int layoutResId, List<PushLorbeTroListInfo> data) {
        super(layoutResId, data);
    }


    @Override
    public void convert(BaseViewHolder baseViewHolder, PushLorbeTroListInfo item) {
        TextView tv_stock_name = baseViewHolder.getView(R.id.tv_stock_name);
        TextView tv_stock_code = baseViewHolder.getView(R.id.tv_stock_code);
        TextView tv_startEndTime = baseViewHolder.getView(R.id.tv_startEndTime);
        TextView tv_recommend_time = baseViewHolder.getView(R.id.tv_recommend_time);
        TextView tv_free_profit = baseViewHolder.getView(R.id.tv_free_profit);
        tv_stock_name.setText(item.getSecuAbbr());
        // Code and suffix are joined with nothing between them, so any separator has to come from
        // the suffix value itself.
        tv_stock_code.setText(item.getSecuCode()+item.getSuffix());
        tv_startEndTime.setText(item.getStartTime());
        tv_recommend_time.setText(item.getDurationStr());
        tv_free_profit.setText(NumberFormatter.formatPercentWithSizes(item.getYieldRate(),14,14));
    }
}
