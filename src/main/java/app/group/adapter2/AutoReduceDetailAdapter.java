/*
 * Binds each auto-reduce history entry to a row. A row shows the stock name, the code joined with
 * its suffix, the start and end positions as percentages, a status word and a formatted order
 * time.
 */
package app.group.adapter2;

import com.fenveto.R;
import android.text.TextUtils;
import android.widget.TextView;

import com.fenveto.common.entity.AutoReduceDetailEntity;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import app.parser.DateUtils;
import app.ui.NumberFormatter;

//历史订单

public class AutoReduceDetailAdapter extends BaseQuickAdapter<AutoReduceDetailEntity, BaseViewHolder> {

    public AutoReduceDetailAdapter(int layoutResId, List<AutoReduceDetailEntity> mList) {
        super(layoutResId, mList);
    }

    @Override
    public void convert(final BaseViewHolder holder, AutoReduceDetailEntity item) {
        TextView tv_status = holder.getView(R.id.tv_status);
        holder.setText(R.id.tv_stock_name, item.getSecuAbbr());
        holder .setText(R.id.tv_secu_code, item.getSecuCode()+item.getSuffix());

        // Positions are fractions scaled by 100 before formatting, so 0.25 is formatted as 25 and
        // given a "%" suffix.
        holder.setText(R.id.tv_reduce_start, NumberFormatter.formatThousandsDecimal(item.getStartPosition() * 100) + "%");
        holder.setText(R.id.tv_reduce_end,NumberFormatter.formatThousandsDecimal(item.getEndPosition() * 100) + "%");
        // Only statuses -1, 0, 1 and 2 set text. Any other value leaves tv_status as it was on the
        // reused view.
        if(item.getStatus()==-1){
            tv_status.setText("已撤销");
        }else if(item.getStatus()==0){
            tv_status.setText("待处理");
        }else if(item.getStatus()==1){
            tv_status.setText("已确认");
        }else if(item.getStatus()==2){
            tv_status.setText("已执行");
        }

        // The date, weekday and time are each formatted from the same string and concatenated with
        // no separators. A null or empty orderDate leaves the field untouched.
        if (!TextUtils.isEmpty(item.getOrderDate())) {
            holder.setText(R.id.tv_order_date, DateUtils.formatDate(item.getOrderDate()) +DateUtils.formatWeekday(item.getOrderDate())+ DateUtils.formatTime(item.getOrderDate()));
        }
    }
}
