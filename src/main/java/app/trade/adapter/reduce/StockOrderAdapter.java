/*
 * Binds one stock order row: code with suffix, name, order time cut to its first 16 characters,
 * positions before and after as percentages, trade price, and a buy or sell circle icon. Text
 * colors and the code's text size are reset to fixed values on every bind.
 */
package app.trade.adapter.reduce;

import com.fenveto.R;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.fenveto.common.entity.GroupStockModel;

import java.util.List;

import app.ui.NumberFormatter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class StockOrderAdapter extends BaseQuickAdapter<GroupStockModel, BaseViewHolder> {

    public StockOrderAdapter(int layoutResId, @Nullable List<GroupStockModel> data) {
        super(layoutResId, data);

    }

    @Override
    public void convert(BaseViewHolder helper, GroupStockModel item) {
        TextView tvStockCode = helper.getView(R.id.tv_stock_code);
        ImageView ivDirection = helper.getView(R.id.v_direction);
        TextView tvStockName = helper.getView(R.id.tv_stock_name);
        TextView tvStockTradeTime = helper.getView(R.id.tv_stock_trade_time);
        TextView tvOldPosition = helper.getView(R.id.tv_old_position);
        TextView tvNewPosition = helper.getView(R.id.tv_new_position);
        TextView tvStockTradePrice = helper.getView(R.id.tv_stock_trade_price);

        tvStockCode.setText(item.getSecuCode() + item.getSuffix());
        tvStockName.setText(item.getSecuAbbr());

        tvOldPosition.setText(NumberFormatter.formatDecimal2(item.getStartPosition()*100) + "%");
        tvNewPosition.setText(NumberFormatter.formatDecimal2(item.getEndPosition()*100) + "%");
        // An empty or null time shows as blank; otherwise only the first 16 characters are kept.
        tvStockTradeTime.setText(TextUtils.isEmpty(item.getOrderTime()) ? "" : (item.getOrderTime().substring(0, 16)));
        // The price text is filled before its visibility is decided, so a hidden price view still
        // holds it.
        tvStockTradePrice.setText("成交价：" + NumberFormatter.formatDecimal2(item.getPrice()));
        if (item.getPrice() / 2 == 0) {
            tvStockTradePrice.setVisibility(View.GONE);
        } else {
            tvStockTradePrice.setVisibility(View.VISIBLE);
        }

        // Only flag 1 counts as a buy; every other value shows the sell icon.
        if (item.getOrderFlag() == 1) {
            // 买入
            ivDirection.setImageResource(R.mipmap.circle_buy);
        }else {
            // 卖出
            ivDirection.setImageResource(R.mipmap.circle_sell);
        }

        // Applied on every bind so all rows look alike; setTextSize with no unit uses scaled
        // pixels.
        tvStockName.setTextColor(ContextCompat.getColor(mContext, R.color.common_gray1));
        tvStockCode.setTextColor(ContextCompat.getColor(mContext, R.color.common_gray1));
        tvStockCode.setTextSize(11);

    }
}
