/*
 * Shows each honor-list stock as a numbered line holding a 1-based rank, the stock name, and its
 * code plus suffix in parentheses.
 */
package app.trade.adapter.reduce;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenveto.R;
import com.fenveto.common.entity.HonorListStockInfo;

import java.util.List;

public class HonorStockAdapter extends BaseQuickAdapter<HonorListStockInfo, BaseViewHolder> {

    public HonorStockAdapter(int layoutResId, List<HonorListStockInfo> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, HonorListStockInfo item) {
        TextView tvName = (TextView) helper.getView(R.id.tv_stock_name);
        // The rank is layout position plus one, so the row at position 0 reads "1. ".
        tvName.setText((helper.getLayoutPosition() + 1) + ". " + item.getStockName() + " (" + item.getStockCode() + item.getSuffix() + ")");
    }
}
