/*
 * Binds one stock's holding-track card: name, code, how many combinations hold it, last-seven-day
 * buy and sell counts with average position, and a nested list of combination orders drawn by
 * GroupOrderAdapter. Foldable cards show a toggle row whose arrow and label follow the item's fold
 * flag, and the nested list shows either all orders or only the first three. Taps on the toggle
 * row and the stock info area are passed to the host through the adapter's child-click mechanism.
 */
package app.combination.adapter;

import com.fenveto.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenveto.common.entity.HoldPositionTrackInfo;

import java.util.ArrayList;
import java.util.List;

import app.ui.NumberFormatter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class HoldPositionTrackAdapter2 extends BaseQuickAdapter<HoldPositionTrackInfo, BaseViewHolder> {

    public HoldPositionTrackAdapter2(int layoutResId, @Nullable List<HoldPositionTrackInfo> data) {
        super(layoutResId, data);

    }

    @Override
    public void convert(BaseViewHolder helper, HoldPositionTrackInfo item) {
        TextView tvStockName = helper.getView(R.id.tv_stock_name);
        TextView tvStockCode = helper.getView(R.id.tv_stock_code);
        TextView tvNotReducingGroup = helper.getView(R.id.tv_not_reducing_group);
        TextView tvLastWeekBuy = helper.getView(R.id.tv_last_week_buy);
        TextView tvLastWeekSell = helper.getView(R.id.tv_last_week_sell);
        LinearLayout llShowMoreTrade = helper.getView(R.id.ll_show_more_trade);
        TextView tvTradeTip = helper.getView(R.id.tv_trade_tip);
        ImageView ivOpenFlag = helper.getView(R.id.v_open_flag);
        RecyclerView recyclerView = helper.getView(R.id.rv_trade_detail);
        // A fresh inner adapter and layout manager are built on every bind, so a recycled card
        // never shows another stock's orders.
        GroupOrderAdapter tradeAdapter = new GroupOrderAdapter(R.layout.item_group_order_list, new ArrayList<>());
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(tradeAdapter);
        tvStockName.setText(item.getSecuAbbr());
        tvStockCode.setText(item.getSecuCode());
        tvNotReducingGroup.setText(item.getHoldCombCount() + "个");
        // Average positions are fractions scaled by 100 before thousands formatting; 0.05 becomes
        // 5 followed by a percent sign.
        tvLastWeekBuy.setText(item.getBuyCountLast7Day() + "笔 | " + "平均仓位" + NumberFormatter.formatThousands(item.getBuyPositionLast7Day()*100) + "%");
        tvLastWeekSell.setText(item.getSellCountLast7Day() + "笔 | " + "平均仓位" + NumberFormatter.formatThousands(item.getSellPositionLast7Day()*100) + "%");

        llShowMoreTrade.setVisibility(item.isCanFold() ? View.VISIBLE : View.GONE);

        // Only foldable cards choose between two states: a true fold flag means expanded here,
        // with the up arrow and every order, while false collapses to the first three orders.
        // Cards that cannot fold show every order.
        if (item.isCanFold()) {
            // 可折叠，判断折叠状态
            if (item.isFold()) {
                // 已展开，显示全部
                ivOpenFlag.setImageResource(R.mipmap.arrow_up_red);
                tvTradeTip.setText("收起动态");

                tradeAdapter.setNewData(item.getCombOrder());
            } else {
                // 收起
                ivOpenFlag.setImageResource(R.mipmap.ic_arrow_down_red);
                tvTradeTip.setText("更多动态");

                tradeAdapter.setNewData(item.getCombOrder().subList(0,3));
            }
        } else {
            tradeAdapter.setNewData(item.getCombOrder());
        }

        helper.addOnClickListener(R.id.ll_show_more_trade);
        helper.addOnClickListener(R.id.ll_stock_info);
    }

}
