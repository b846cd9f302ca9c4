/*
 * Fills a table of asset allocation rows from a list through the BaseAdapter contract. Row views
 * are reused, and their child views are cached in a ViewHolder stored as the view tag. Row 0 is
 * the totals row, and later rows show a stock name with its code. TextHelper formats the remaining
 * columns, and rows alternate between two background colors by position.
 */
package app.group.adapter2;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenveto.R;
import com.fenveto.common.entity.AssetAllocationDetailInfo;

import java.util.List;

import app.parser.TextHelper;

public class AssetAllocationAdapter extends BaseAdapter {
    public List<AssetAllocationDetailInfo> items;
    public LayoutInflater inflater;
    public Resources resources;

    public AssetAllocationAdapter(Context context, List<AssetAllocationDetailInfo> items) {
        this.items = items;
        this.inflater = LayoutInflater.from(context);
        this.resources = context.getResources();
    }

    @Override
    public int getCount() {
        // items must be non-null, because the constructor stores the list as given and this reads
        // it directly.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A recycled view already carries its holder in the tag. A new view is inflated without
        // attaching to the parent, and all its child lookups are done once before the tag is set.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.asset_allocation_item, parent, false);
            holder.stockNameView = (TextView) convertView.findViewById(R.id.stockName);
            holder.holdPercentView = (TextView) convertView.findViewById(R.id.holdPercent);
            holder.holdCountView = (TextView) convertView.findViewById(R.id.holdCount);
            holder.marketValueView = (TextView) convertView.findViewById(R.id.marketValue);
            holder.costView = (TextView) convertView.findViewById(R.id.cost);
            holder.averagePriceView = (TextView) convertView.findViewById(R.id.averagePrice);
            holder.profitView = (TextView) convertView.findViewById(R.id.profit);
            holder.profitPercentView = (TextView) convertView.findViewById(R.id.profitPercent);
            holder.accProfitView = (TextView) convertView.findViewById(R.id.accProfit);
            holder.accProfitPercentView = (TextView) convertView.findViewById(R.id.accProfitPercent);
            holder.rowLayout = (LinearLayout) convertView.findViewById(R.id.rowLayout);

            convertView.setTag(holder);
        }
        AssetAllocationDetailInfo info = items.get(position);
        // Position 0 is always the summary row, whatever its name and code fields hold. Other rows
        // put the code on a second line in brackets.
        if (position == 0) { // 汇总信息
            holder.stockNameView.setText(R.string.asset_allocation_total);
        } else { // 明细信息,股票名称和股票代码换行显示
            holder.stockNameView.setText(info.mStockName + "\n" + "(" + info.mStockCode + ")");
        }
        holder.holdPercentView.setText(TextHelper.formatFloatRatio(info.mHoldPercent, 0.01) + "%");
        // Count, market value, profit and accumulated profit pass 10000.0 to TextHelper, matching
        // the ten-thousand units noted on the ViewHolder fields.
        holder.holdCountView.setText(TextHelper.formatRatio(info.mHoldCount, 10000.0));
        holder.marketValueView.setText(TextHelper.formatRatio(info.mHoldMarketValue, 10000.0));
        holder.costView.setText(TextHelper.formatValueOrDash(info.mHoldCost, info.mXs) + info.unit);
        holder.averagePriceView.setText(TextHelper.formatValueOrDash(info.mHoldAveragePrice, info.mXs) + info.unit);
        holder.profitView.setText(TextHelper.formatColoredValue(resources, info.mProfitAndLoss, 10000.0));
        holder.profitPercentView.setText(TextHelper.formatColoredPercent(resources, info.mProfitAndLossPercent));
        // A contribute-rate type of 1 replaces the formatted floating profit percent with dashes.
        // This runs after the setText above, so the dashes win.
        if (info.floatContributeRateType == 1) {
            holder.profitPercentView.setText("--");
        }
        holder.accProfitView.setText(TextHelper.formatColoredValue(resources, info.mAccfitAndLoss, 10000.0));
        holder.accProfitPercentView.setText(TextHelper.formatColoredPercent(resources, info.mAccfitAndLossPercent));

        // Even positions, including the summary row, use the first row color, and odd positions
        // use the second.
        if (position % 2 == 0) {
            holder.rowLayout.setBackgroundColor(resources.getColor(R.color.asset_allocation_table_row_color1));
        } else {
            holder.rowLayout.setBackgroundColor(resources.getColor(R.color.asset_allocation_table_row_color2));
        }
        return convertView;
    }

    /**
     * Holds the child views of one inflated row so getView skips findViewById when a view is
     * reused.
     */
    public static class ViewHolder {
        public TextView stockNameView;      // 股票名称(股票代码)
        public TextView holdPercentView;    // 占净资产比
        public TextView holdCountView;      // 持仓数量(万)
        public TextView marketValueView;    // 持仓市值(万)
        public TextView costView;           // 成本价
        public TextView averagePriceView;   // 持仓均价
        public TextView profitView;         // 浮动盈亏(万)
        public TextView profitPercentView;  // 浮动盈亏占比
        public TextView accProfitView;      // 累计盈亏(万)
        public TextView accProfitPercentView;// 累计盈亏占比
        public LinearLayout rowLayout;
    }

}
