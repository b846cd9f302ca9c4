/*
 * Binds each stock under an auto-reduce plan to a row showing name, code with suffix, last reduce
 * date, and start and end positions as percentages. Taps on tv_detail go to the adapter's
 * item-child click listener.
 */
package app.group.adapter2;

import com.fenveto.R;
import android.text.TextUtils;

import com.fenveto.common.entity.AutoReduceStockEntity;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import app.ui.NumberFormatter;

public class AutoReduceStockAdapter extends BaseQuickAdapter<AutoReduceStockEntity, BaseViewHolder> {

    public AutoReduceStockAdapter(int layoutResId, List<AutoReduceStockEntity> mList) {
        super(layoutResId, mList);
    }

    @Override
    public void convert(final BaseViewHolder holder, AutoReduceStockEntity item) {
        holder.addOnClickListener(R.id.tv_detail);
        holder.setText(R.id.tv_stock_name, item.getSecuAbbr());
        holder .setText(R.id.tv_secu_code, item.getSecuCode()+item.getSuffix());
        if (!TextUtils.isEmpty(item.getOrderDate())) {
            // substring(2) drops the first two characters, so "abcdef" would show as "cdef". A
            // non-empty orderDate must still have at least two characters.
            holder.setText(R.id.tv_order_date, "最后减仓日期"+item.getOrderDate().substring(2));
        }

        // Position fractions are scaled by 100 and formatted through formatDouble2, so 0.5 becomes
        // 50 plus "%".
        holder.setText(R.id.tv_reduce_start, NumberFormatter.formatDouble2(item.getStartPosition() * 100) + "%");
        holder.setText(R.id.tv_reduce_end,NumberFormatter.formatDouble2(item.getEndPosition() * 100) + "%");
    }
}
