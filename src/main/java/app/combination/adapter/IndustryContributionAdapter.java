/*
 * Binds one row per industry: its name, a signed colored yield rate, a signed plain accumulated
 * rate and an average position rate.
 */
package app.combination.adapter;

import android.widget.TextView;

import app.ui.NumberFormatter;

import com.fenveto.R;
import com.fenveto.common.entity.IndustryContributionInfo;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class IndustryContributionAdapter extends BaseQuickAdapter<IndustryContributionInfo, BaseViewHolder> {
    public IndustryContributionAdapter(int layoutResId, List<IndustryContributionInfo> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, IndustryContributionInfo item) {
        TextView industryName = helper.getView(R.id.category);
        TextView yieldRate = helper.getView(R.id.txt_yield_rate);
        TextView accumulateRate = helper.getView(R.id.txt_accumulate_rate);
        TextView position = helper.getView(R.id.txt_location_value);
        industryName.setText(item.getIndustryName());
        yieldRate.setText(NumberFormatter.formatSignedPercentColored(item.getAbsSoulteBenefitRate()));
        accumulateRate.setText(NumberFormatter.formatSignedPercentPlain(item.getAccumulateRate()));
        // The position rate goes through Math.abs, so -12.5 and 12.5 are both formatted from 12.5
        // and the shown value never carries a minus.
        position.setText(NumberFormatter.formatPercentPlainNoSign(Math.abs(item.getPositionRateAvg())));
    }
}
