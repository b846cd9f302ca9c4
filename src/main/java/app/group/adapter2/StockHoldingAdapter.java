package app.group.adapter2;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenveto.common.entity.StockVo;

import java.util.List;

import com.fenveto.R;

/**
 * Lists held securities with their trade count and last trade time.
 */
public class StockHoldingAdapter extends BaseQuickAdapter<StockVo, BaseViewHolder> {
    public StockHoldingAdapter(int layoutResId, List<StockVo> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, final StockVo item) {
        helper.setText(R.id.tv_secu_name, item.getSecuAbbr());
        helper.setText(R.id.tv_secu_code, item.getSecuCode());
        helper.setText(R.id.tv_op_count, "累计调仓" + item.getOpCount() + "次");
        // Only values longer than 16 characters are cut to their first 16. For example, a
        // 19-character value keeps 16. Shorter values are shown whole; null or empty shows empty text.
        if (!TextUtils.isEmpty(item.getLastOpTime())) {
            String lastOpTime = item.getLastOpTime();
            helper.setText(R.id.tv_op_time, "最后调仓时间" + (lastOpTime.length() > 16 ? lastOpTime.substring(0, 16) : lastOpTime));
        } else {
            helper.setText(R.id.tv_op_time, "");
        }
    }
}
