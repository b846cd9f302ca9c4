/*
 * Lists SimulationCombInfo entries by their zhmc name, each with its ljsy value shown as a signed
 * percentage. A divider follows every row except the last, and taps on the row root are reported
 * to the child-click listener.
 */
package app.group.adapter2;

import com.fenveto.R;
import android.view.View;
import android.widget.TextView;

import com.fenveto.common.entity.SimulationCombInfo;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import app.ui.NumberFormatter;

/**
 * 仿真组合页面名称适配器
 */
public class SimulationCombAdapter extends BaseQuickAdapter<SimulationCombInfo, BaseViewHolder> {

    public SimulationCombAdapter(int layoutResId, List<SimulationCombInfo> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, SimulationCombInfo item) {
        TextView tv_comb_name = helper.getView(R.id.tv_comb_name);
        TextView tv_profit = helper.getView(R.id.tv_profit);
        tv_comb_name.setText(item.getZhmc());
        try {
            // ljsy is parsed from text to float; a NumberFormatException shows a formatted 0
            // instead.
            tv_profit.setText(NumberFormatter.formatSignedPercentSmallSign(Float.valueOf(item.getLjsy()).floatValue()));
        } catch (NumberFormatException e) {
            tv_profit.setText(NumberFormatter.formatSignedPercentSmallSign(0.0));
        }
        View vb_diver = helper.getView(R.id.vb_diver);
        // Compared against the data size, so only the last data row loses its divider.
        if (helper.getLayoutPosition() == mData.size() - 1) {
            vb_diver.setVisibility(View.GONE);
        } else {
            vb_diver.setVisibility(View.VISIBLE);
        }
        // Registers the row root so its taps reach the child-click listener.
        helper.addOnClickListener(R.id.item_root);
    }
}
