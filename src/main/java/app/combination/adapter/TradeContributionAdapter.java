/*
 * Binds one row per traded stock with its name, trade count and trade yield, and registers the
 * whole row for child clicks.
 */
package app.combination.adapter;

import android.widget.TextView;

import app.ui.NumberFormatter;

import com.fenveto.R;
import com.fenveto.common.entity.CombTradeContributionListInfo;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class TradeContributionAdapter extends BaseQuickAdapter<CombTradeContributionListInfo, BaseViewHolder> {
    public TradeContributionAdapter(int layoutResId, List<CombTradeContributionListInfo> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, CombTradeContributionListInfo item) {
        helper.addOnClickListener(R.id.layout_trade_item);
        TextView name = helper.getView(R.id.txt_stock_name);
        TextView total = helper.getView(R.id.txt_trade_total);
        TextView yieldValue = helper.getView(R.id.txt_trade_yield_value);
        name.setText(item.getSecuAbbr());
        total.setText(item.getTradeCount() + "");
        double tradeYieldRate = item.getTradeYieldRate() / 10000d;
        // Yields above 10000 are shown in units of 万: 25000 gives 2.5 before formatFloat0 and gets
        // 万 appended. Exactly 10000, smaller values and negative values are formatted as they are.
        if (tradeYieldRate > 1d) {
            yieldValue.setText(NumberFormatter.formatFloat0((float) tradeYieldRate) + "万");
        } else {
            yieldValue.setText(NumberFormatter.formatFloat0((float) item.getTradeYieldRate()));
        }
    }
}
