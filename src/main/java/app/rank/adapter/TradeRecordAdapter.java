/*
 * Binds each trade entry of a ranking row: the order volume text, a trimmed order time, a
 * direction style, and the position before and after the trade as percentages.
 */
package app.rank.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenveto.R;
import com.fenveto.common.entity.IncomeRankInfo;

import java.util.List;

import app.ui.NumberFormatter;

public class TradeRecordAdapter extends BaseQuickAdapter<IncomeRankInfo, BaseViewHolder> {
    public TradeRecordAdapter(int layoutResId, List<IncomeRankInfo> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, IncomeRankInfo item) {

        TextView tv_first_rate = (TextView) helper.getView(R.id.tv_first_rate);
        TextView tv_second_rate = (TextView) helper.getView(R.id.tv_second_rate);
        TextView tv_time = (TextView) helper.getView(R.id.tv_time);
        TextView tv_flag = (TextView) helper.getView(R.id.tv_rate);
        ImageView tv_arrow = (ImageView) helper.getView(R.id.iv_arrow);




        tv_flag.setText(item.getOrderVolumeDesc());

        // Times longer than 16 characters are cut to their first 16.
        if(item.getOrderTime().length()>16){
            tv_time.setText(item.getOrderTime().substring(0,16));
        }else {
            tv_time.setText(item.getOrderTime());
        }

        // An order flag of -1 gets green text and a green arrow; every other value, including 0,
        // gets red.
        if(item.getOrderFlag() == -1){
            tv_flag.setBackgroundResource(R.drawable.shape_label_red1);
            tv_flag.setTextColor(ContextCompat.getColor(mContext, R.color.t_green_sub));
            tv_arrow.setImageResource(R.mipmap.ic_rank_green_arrow);
        }else {
            tv_flag.setBackgroundResource(R.drawable.shape_label_red2);
            tv_flag.setTextColor(ContextCompat.getColor(mContext, R.color.t_red));
            tv_arrow.setImageResource(R.mipmap.ic_rank_red_arrow);
        }

        // Start and end positions are fractions scaled by 100, so 0.2 becomes 20 before
        // formatting.
        tv_first_rate.setText(NumberFormatter.formatFloat2(item.getStartPosition()*100)+"%");
        tv_second_rate.setText(NumberFormatter.formatFloat2(item.getEndPosition()*100)+"%");
    }
}
