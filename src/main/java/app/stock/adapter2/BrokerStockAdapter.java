/*
 * Fills stock rank rows with name and code, showing either medal images or a numbered label
 * depending on showRank.
 */
package app.stock.adapter2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenveto.R;
import com.fenveto.common.entity.BrokerGoldHomeEntity;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class BrokerStockAdapter extends BaseQuickAdapter<BrokerGoldHomeEntity, BaseViewHolder> {
    /**
     * When true, rows 0 and 1 show the no1 and no2 images and hide the number; change it with
     * setShowRank before binding.
     */
    public boolean showRank = false;

    public BrokerStockAdapter(int resourceId, List<BrokerGoldHomeEntity> data) {
        super(resourceId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, BrokerGoldHomeEntity item) {
        TextView stockName = helper.getView(R.id.stockName_tv);
        TextView stockNumber = helper.getView(R.id.stockNumber_tv);
        TextView orderNumber = helper.getView(R.id.orderNumber_tv);
        ImageView pic = helper.getView(R.id.pic_iv);
        int position = helper.getLayoutPosition();

        if (showRank) {
            if (position == 0) {
                pic.setVisibility(View.VISIBLE);
                orderNumber.setVisibility(View.GONE);
                pic.setImageResource(R.drawable.ic_rank_no1);
            } else if (position == 1) {
                pic.setVisibility(View.VISIBLE);
                orderNumber.setVisibility(View.GONE);
                pic.setImageResource(R.drawable.ic_rank_no2);
            }
        } else {
            pic.setVisibility(View.GONE);
            orderNumber.setVisibility(View.VISIBLE);
            // Labels are offset by three: position 0 shows "4" and position 2 shows "6".
            orderNumber.setText(String.valueOf((position + 1) + 3));
        }
        stockName.setText(item.getSecuAbbr());
        // Code and suffix are joined with no separator.
        stockNumber.setText(item.getSecuCode() + item.getSuffix());
    }

    public void setShowRank(boolean showRank) {
        this.showRank = showRank;
    }
}
