/*
 * Binds each position-track entry to a row. A row shows stock name, code with suffix, average buy
 * and sell positions as percentages, and buy and sell counts.
 */
package app.group.adapter2;

import com.fenveto.R;
import androidx.annotation.NonNull;

import com.fenveto.module.simulationcomb.data.PositionTrackMode;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import app.ui.NumberFormatter;

/**
 * 调仓轨迹 adapter
 */
public class PositionTrackAdapter  extends BaseQuickAdapter<PositionTrackMode, BaseViewHolder> {
    public PositionTrackAdapter(int layoutResId, List<PositionTrackMode> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, PositionTrackMode item) {
        holder.setText(R.id.tv_stock_name, item.getSecuAbbr());
        holder .setText(R.id.tv_secu_code, item.getSecuCode()+item.getSuffix());

        // Average positions are fractions scaled by 100 and formatted through formatDecimal2, so
        // 0.125 becomes 12.5 plus "%". Counts read like " | 3笔".
        holder.setText(R.id.tv_bs_position, NumberFormatter.formatDecimal2(item.getAvgBuyPosition()*100)+"%");
        holder.setText(R.id.tv_bs_count," | "+String.valueOf(item.getBuyCount())+"笔");
        holder.setText(R.id.tv_sb_position,NumberFormatter.formatDecimal2(item.getAvgSellPosition()*100)+"%");
        holder.setText(R.id.tv_sb_count," | "+String.valueOf(item.getSellCount())+"笔");

    }
}
