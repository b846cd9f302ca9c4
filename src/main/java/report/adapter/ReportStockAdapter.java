/*
 * Binds ReportStockEntity rows: abbreviation, code with suffix, signed change percent, a coloured
 * price and a watchlist button. The constructor installs the caller's child-click listener.
 * convert registers both stock_item_layout and optional_status, so a row tap and a button tap
 * reach the same listener with different view ids. The button's state is only read from the flag,
 * so the caller updates it and refreshes the list.
 */
package report.adapter;

import android.widget.TextView;

import com.fenveto.R;
import com.fenveto.common.entity.ReportStockEntity;

import java.util.List;

import app.ui.NumberFormatter;

public class ReportStockAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<ReportStockEntity, com.chad.library.adapter.base.BaseViewHolder> {

    public ReportStockAdapter(int layoutResId, List<ReportStockEntity> data,
                              com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener listener) {
        super(layoutResId, data);
        setOnItemChildClickListener(listener);
    }

    @Override
    public void convert(com.chad.library.adapter.base.BaseViewHolder helper, ReportStockEntity item) {
        helper.addOnClickListener(R.id.stock_item_layout);
        helper.addOnClickListener(R.id.optional_status);
        helper.setText(R.id.stock_name, item.getSecuAbbr());
        // The code and suffix are concatenated with no separator between them.
        helper.setText(R.id.stock_code, item.getSecuCode() + item.getSuffix());
        helper.setText(R.id.update, NumberFormatter.formatSignedPercentSmallSign(item.getZdf()));
        TextView priceTv = helper.getView(R.id.current_data);
        // The price text takes its colour from NumberFormatter.colorOf applied to the change
        // value, not from the price.
        priceTv.setTextColor(NumberFormatter.colorOf(item.getZdf()));
        helper.setText(R.id.current_data,NumberFormatter.formatDecimal2(item.getPrice()));
        TextView followStatusTv = helper.getView(R.id.optional_status);
        // A flag of 0 shows the orange "加自选" style. Any other value shows "已添加" in grey.
        if(item.getFlag()==0){
            followStatusTv.setText("加自选");
            followStatusTv.setTextColor(helper.getConvertView().getContext().getResources().getColor(R.color.color_FF7237));
            followStatusTv.setBackgroundResource(R.drawable.shape_stroke_ff7237_corner_5dp);
        }else{
            followStatusTv.setText("已添加");
            followStatusTv.setTextColor(helper.getConvertView().getContext().getResources().getColor(R.color.color_8B8D94));
            followStatusTv.setBackgroundResource(R.drawable.shape_stroke_8b8d94_corner_5dp);
        }
    }
}
