/*
 * Binds one reduced stock inside an auto-reduction group: name, code with its market suffix,
 * position before and after the reduction, order date, and a status label mapped from the status
 * code by StatusHelper.
 */
package app.trade.adapter.reduce;

import com.fenveto.R;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.fenveto.common.entity.GroupStockModel;

import java.util.List;

import app.parser.StatusHelper;
import app.ui.NumberFormatter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ReduceStockAdapter extends BaseQuickAdapter<GroupStockModel, BaseViewHolder> {

    public ReduceStockAdapter(int layoutResId, @Nullable List<GroupStockModel> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, GroupStockModel item) {
        TextView tvStockName = helper.getView(R.id.tv_stock_name);
        TextView tvStockCode = helper.getView(R.id.tv_stock_code);
        TextView tvOldPosition = helper.getView(R.id.tv_old_position);
        TextView tvReducedPosition = helper.getView(R.id.tv_new_position);
        TextView tvTradeTime = helper.getView(R.id.tv_trade_time);
        TextView tvTradeStatus = helper.getView(R.id.tv_trade_status);

        tvStockName.setText(item.getSecuAbbr());
        // The suffix is appended directly, with no separator.
        tvStockCode.setText(item.getSecuCode() + item.getSuffix());
        // Positions are fractions scaled by 100; 0.4 before and 0.1 after show as 40 and 10, each
        // formatted and followed by a percent sign.
        tvOldPosition.setText(NumberFormatter.formatFloat2(item.getStartPosition()*100) + "%");
        tvReducedPosition.setText(NumberFormatter.formatFloat2(item.getEndPosition()*100) + "%");
        tvTradeTime.setText(item.getOrderDate());

        tvTradeStatus.setText(StatusHelper.statusText(item.getStatus()));
    }
}
