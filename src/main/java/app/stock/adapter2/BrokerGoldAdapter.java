/*
 * Fills broker gold rows through BaseQuickAdapter: the closing price as a colored number, the
 * monthly rate as a signed percent, the recommendation count with a "家" suffix, and the status
 * text.
 */
package app.stock.adapter2;

import android.widget.TextView;

import app.ui.NumberFormatter;
import com.fenveto.R;
import com.fenveto.common.entity.BrokerGoldHomeEntity;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class BrokerGoldAdapter extends BaseQuickAdapter<BrokerGoldHomeEntity, BaseViewHolder> {
    public BrokerGoldAdapter(int resourceId, List<BrokerGoldHomeEntity> data) {
        super(resourceId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, BrokerGoldHomeEntity item) {
        TextView noTv = helper.getView(R.id.no_tv);
        TextView receiveRateTv = helper.getView(R.id.receive_rate_tv);
        TextView proposeTv = helper.getView(R.id.propose_tv);
        TextView statusTv = helper.getView(R.id.status_tv);

        noTv.setText(NumberFormatter.formatColoredNumber(item.getClosePrise()));
        receiveRateTv.setText(NumberFormatter.formatSignedPercentSmallSign(item.getMonthRate()));
        // String concatenation turns the count into text, so a count of 3 shows as "3家".
        proposeTv.setText(item.getRecommendNum() + "家");
        statusTv.setText(item.getStatus());
    }
}
