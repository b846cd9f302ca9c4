/*
 * Binds one per-stock contribution row with the stock short name and three figures. The
 * accumulated value difference shows with two decimals, the accumulated rate through the signed
 * percent formatter, and the average position through the unsigned one.
 */
package app.combination.adapter;

import android.widget.TextView;

import androidx.annotation.Nullable;

import app.ui.NumberFormatter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenveto.R;
import com.fenveto.common.entity.SecumainContributionInfo;

import java.util.List;

public class SecuContributionAdapter extends BaseQuickAdapter<SecumainContributionInfo, BaseViewHolder> {

    public SecuContributionAdapter(int layoutResId, @Nullable List<SecumainContributionInfo> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, SecumainContributionInfo item) {
        TextView mTvStockName = helper.getView(R.id.tv_stock_name);
        TextView tv_profit = helper.getView(R.id.tv_profit);//收益
        TextView tv_yield = helper.getView(R.id.tv_yield);//收益率
        TextView tv_position = helper.getView(R.id.tv_position);//平均仓位
        mTvStockName.setText(item.getSecuAbbr());
        tv_profit.setText(NumberFormatter.formatFloat2(item.getAccumulateValueDiff()));
        tv_yield.setText(NumberFormatter.formatSignedPercentPlain(item.getAccumulateValueRate()));
        // The absolute value is taken first, so an average of -0.25 displays exactly like 0.25,
        // with no sign.
        tv_position.setText(NumberFormatter.formatPercentPlainNoSign(Math.abs(item.getPositionRateAvg())));
    }


}
