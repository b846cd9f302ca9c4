/*
 * Binds StockInfo items to rows through BaseQuickAdapter using the layout id given at
 * construction; convert writes nothing, so each row keeps its inflated layout unchanged.
 */
package app.stock.adapter2;

import com.fenveto.common.entity.StockInfo;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class StockInfoAdapter extends BaseQuickAdapter<StockInfo, BaseViewHolder> {
    public StockInfoAdapter(int layoutResId, List<StockInfo> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, StockInfo item) {

    }

}
