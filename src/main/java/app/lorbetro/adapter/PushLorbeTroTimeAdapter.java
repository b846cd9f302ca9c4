/*
 * Binds PushLorbeTroListInfo items to a fuller row than the plain push list: start and end times,
 * yield with an up or down icon, a signed value and a duration. Each bind also queues a task that
 * copies the measured width of the start time view onto the end time view so the two columns line
 * up.
 */
package app.lorbetro.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenveto.R;
import com.fenveto.common.entity.PushLorbeTroListInfo;

import java.util.List;

import app.ui.NumberFormatter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class PushLorbeTroTimeAdapter extends BaseQuickAdapter<PushLorbeTroListInfo, BaseViewHolder> {
    public PushLorbeTroTimeAdapter(int layoutResId, List<PushLorbeTroListInfo> data) {
        super(layoutResId, data);
    }


    @Override
    public void convert(BaseViewHolder baseViewHolder, PushLorbeTroListInfo item) {
        TextView tv_all_stock_name = baseViewHolder.getView(R.id.tv_all_stock_name);
        TextView tv_stock_code = baseViewHolder.getView(R.id.tv_stock_code);
        TextView tv_startTime = baseViewHolder.getView(R.id.tv_startTime);
        TextView tv_endTime = baseViewHolder.getView(R.id.tv_endTime);
        TextView tv_profit_value = baseViewHolder.getView(R.id.tv_profit_value);
        TextView tv_func_time_value = baseViewHolder.getView(R.id.tv_func_time_value);
        ImageView iv_profit_icon = baseViewHolder.getView(R.id.iv_profit_icon);
        TextView tv_profit_status = baseViewHolder.getView(R.id.tv_profit_status);
        tv_all_stock_name.setText(item.getSecuAbbr());
        tv_stock_code.setText(item.getSecuCode()+item.getSuffix());
        tv_startTime.setText(item.getStartTime());
        tv_endTime.setText(item.getEndTime());
        tv_profit_value.setText(NumberFormatter.formatPercentWithSizes(item.getYieldRate(),14,14));
        tv_func_time_value.setText(item.getDurationStr());
        // Only a strictly positive yield picks the up icon; zero and negative yields both show the
        // down icon.
        iv_profit_icon.setImageResource(item.getYieldRate() > 0f ? R.mipmap.up : R.mipmap.down);
        // A plus sign is added only for positive values, since negative numbers already carry a
        // minus; for example 1.5 shows as +1.5 and -0.3 stays -0.3.
        tv_profit_status.setText(item.getSecuValue() > 0f ? "+" + item.getSecuValue() : String.valueOf(item.getSecuValue()));

        // Posted so it runs after the view has been laid out; read during binding,
        // getMeasuredWidth could still be zero or a width left from the recycled row's previous
        // item.
        tv_startTime.post(new Runnable() {
            public void run() {
                int widthPx = tv_startTime.getMeasuredWidth(); // 开始时间的宽度
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tv_endTime.getLayoutParams();
                layoutParams.width = widthPx; // 结束时间宽度与开始时间一致
                tv_endTime.setLayoutParams(layoutParams);
            }
        });


    }
}
