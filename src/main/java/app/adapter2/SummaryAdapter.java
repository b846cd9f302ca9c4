/*
 * Binds one VIP summary per row, showing its title and its time formatted by DateUtils.formatTime.
 */
package app.adapter2;

import android.widget.TextView;

import app.parser.DateUtils;

import com.fenveto.R;
import com.fenveto.common.entity.SummaryForVIPInfo;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class SummaryAdapter extends BaseQuickAdapter<SummaryForVIPInfo, BaseViewHolder> {
    public SummaryAdapter(int layoutResId, List<SummaryForVIPInfo> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, SummaryForVIPInfo item) {
        TextView tvTitle = helper.getView(R.id.tvSummaryTitle);
        TextView tvTime = helper.getView(R.id.tvSummaryTime);
        tvTitle.setText(item.getTitle());
        // The raw summary time is shown only through the shared formatter, so every row uses the
        // same time format.
        tvTime.setText(DateUtils.formatTime(item.getSummaryTime()));
    }

}
