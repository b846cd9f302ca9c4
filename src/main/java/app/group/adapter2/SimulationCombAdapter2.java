/*
 * Binds each simulated portfolio card in a BaseQuickAdapter list with its name, best stock name
 * and yield, and a return figure. Excellent portfolios get a special background.
 */
package app.group.adapter2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fenveto.R;
import com.fenveto.common.entity.SimulationCombInfo;

import java.util.List;

import app.ui.NumberFormatter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class SimulationCombAdapter2 extends BaseQuickAdapter<SimulationCombInfo, BaseViewHolder> {
    public SimulationCombAdapter2(int layoutResId, List<SimulationCombInfo> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, SimulationCombInfo item) {
        TextView titleText = helper.getView(R.id.tv_simulation_title);
        ImageView titleIcon = helper.getView(R.id.iv_simulation_title_icon);
        TextView bestStockName = helper.getView(R.id.tv_simulation_best_stock_name);
        TextView bestStockRate = helper.getView(R.id.tv_simulation_best_rate);
        TextView description = helper.getView(R.id.tv_simulation_description);
        LinearLayout rl_content = helper.getView(R.id.rl_content);

        titleText.setText(item.getZhmc());
        // Shows dashes when getBestStock is null; otherwise shows the abbreviation from
        // getBestStockAbbr.
        bestStockName.setText(item.getBestStock() == null ?  "- -" : item.getBestStockAbbr());
        // The return is converted with Float.valueOf and scaled by 100, so 0.0523 becomes 5.23
        // before formatting and the percent sign. The best-stock yield below is scaled the same
        // way.
        description.setText(NumberFormatter.formatDecimalMinTwo(Float.valueOf(item.getCesy()) * 100)+"%");
        bestStockRate.setText(NumberFormatter.formatDecimalMinTwo(item.getBestStockYieldRate() * 100) + "%");

        // Taps on the title icon go to the item-child click listener that the adapter's owner
        // registers.
        helper.addOnClickListener(R.id.iv_simulation_title_icon);

        // The excellent branch hides titleIcon, and the white-background branch shows it again
        // so a recycled row does not keep it hidden.
        if (item.getIsExcellentComb() == 1) { // 优秀模拟组合背景
            rl_content.setBackgroundResource(R.drawable.bg_excellent_simu_sub);
            titleIcon.setVisibility(View.GONE);
        } else {
            rl_content.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
            titleIcon.setVisibility(View.VISIBLE);
        }
    }

}
