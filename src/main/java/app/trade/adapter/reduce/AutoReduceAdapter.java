/*
 * Binds one automatic-reduction group: the combination name and a nested vertical list of the
 * reduced stocks, drawn by ReduceStockAdapter from the item's own list.
 */
package app.trade.adapter.reduce;

import com.fenveto.R;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenveto.common.entity.AutoReduceInfo;
import com.fenveto.common.entity.GroupStockModel;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class AutoReduceAdapter extends BaseQuickAdapter<AutoReduceInfo, BaseViewHolder> {

    public AutoReduceAdapter(int layoutResId, @Nullable List<AutoReduceInfo> data) {
        super(layoutResId, data);

    }

    @Override
    public void convert(BaseViewHolder helper, AutoReduceInfo item) {
        TextView tvCombName = helper.getView(R.id.tv_comb_name);
        TextView tvTradeTime = helper.getView(R.id.tv_reduce_time);
        RecyclerView rvReduceStockList = helper.getView(R.id.rv_reduce_stock_list);

        tvCombName.setText(item.getCombName());

        View vBottomGap = helper.getView(R.id.v_bottom_gap);

        List<GroupStockModel> dataList = item.getAutoReduceList();
        // A new inner adapter is created on each bind around the item's list, so each recycled row
        // shows only its own stocks.
        ReduceStockAdapter reduceStockAdapter = new ReduceStockAdapter(R.layout.item_reduce_stock_list, dataList);
        rvReduceStockList.setLayoutManager(new LinearLayoutManager(mContext));
        rvReduceStockList.setAdapter(reduceStockAdapter);

        // The bottom gap separates groups, so it is hidden on the last row and restored on the
        // other rows when views are recycled.
        if (helper.getLayoutPosition() == mData.size() - 1) {
            vBottomGap.setVisibility(View.GONE);
        } else {
            vBottomGap.setVisibility(View.VISIBLE);
        }
    }
}
