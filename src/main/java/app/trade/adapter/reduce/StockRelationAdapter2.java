/*
 * Fills one trade row per list item in convert. It copies the stock abbreviation and code, the
 * portfolio name, the author and the order time into the row's text views. The volume description
 * goes into the side text, whose colour follows the order flag.
 */
package app.trade.adapter.reduce;

import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fenveto.R;
import com.fenveto.common.entity.StockRelationData;

import java.util.List;

import app.parser.DateUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Newest portfolio trades of the home order cell: stock, trade side and volume, portfolio,
 * author and time.
 */
public class StockRelationAdapter2 extends BaseQuickAdapter<StockRelationData, BaseViewHolder> {

    public StockRelationAdapter2(int layoutResId, List<StockRelationData> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, StockRelationData item) {
        helper.setText(R.id.item_info_group_stock_name, item.getSecuAbbr());
        helper.setText(R.id.item_info_group_stock_code, item.getSecuCode());
        helper.setText(R.id.item_info_group_title, item.getCombName());
        helper.setText(R.id.item_info_group_name, item.getAuthorName());
        // The raw order time is passed through DateUtils.formatOrderTime, which decides its
        // format.
        helper.setText(R.id.item_info_group_time, DateUtils.formatOrderTime(item.getOrderTime()));
        TextView option = helper.getView(R.id.item_info_group_optor);
        option.setText(item.getOrderVolumeDesc());
        // orderFlag -1 is a sell; every other value is shown as a buy.
        if (item.getOrderFlag() == -1) {
            // Both branches set a colour, so a recycled row never keeps the colour of the trade it
            // showed before. For example, flag -1 takes R.color.b_3, while flags 0 and 1 both take
            // home_title_analyst_profit.
            option.setTextColor(ContextCompat.getColor(mContext, R.color.b_3));
        } else {
            option.setTextColor(ContextCompat.getColor(mContext, R.color.home_title_analyst_profit));
        }
    }
}
