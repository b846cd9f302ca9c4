/*
 * Renders each InfluenceStockInfo as a selectable chip showing its short name. The border and text
 * color switch with the item's select flag.
 */
package app.influence.adapter;

import com.fenveto.R;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fenveto.common.entity.InfluenceStockInfo;

import java.util.List;

public class InfluenceSelectAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<InfluenceStockInfo, com.chad.library.adapter.base.BaseViewHolder> {
    public InfluenceSelectAdapter(int layoutResId, List<InfluenceStockInfo> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(com.chad.library.adapter.base.BaseViewHolder helper, InfluenceStockInfo item) {
        FrameLayout frameLayout = helper.getView(R.id.ll_top);
        TextView textView = helper.getView(R.id.tv_select_stock_name);
        textView.setText(item.getSecuAbbr());
        // Both branches set background and color, so a recycled chip never keeps the styling of
        // the item it showed before.
        if (item.isSelect()) {
            frameLayout.setBackgroundResource(R.drawable.shape_border_clour_2082fc);
            textView.setTextColor(mContext.getResources().getColor(R.color.text_maincolor));
        } else {
            frameLayout.setBackgroundResource(R.drawable.shape_border_ceced4_22);
            textView.setTextColor(mContext.getResources().getColor(R.color.textSecondary));
        }
    }
}
