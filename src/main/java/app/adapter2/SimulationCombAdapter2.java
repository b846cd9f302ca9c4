/*
 * Fills one row per SimulationCombInfo, with getZhmc() as the name, getLjsy() shown as a signed
 * percentage, and a selection icon whose taps go to the adapter's child-click callback.
 */
package app.adapter2;

import com.fenveto.R;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenveto.common.entity.SimulationCombInfo;

import java.util.List;

import app.ui.NumberFormatter;

public class SimulationCombAdapter2 extends BaseQuickAdapter<SimulationCombInfo, BaseViewHolder> {

    public SimulationCombAdapter2(int layoutResId, List<SimulationCombInfo> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, SimulationCombInfo item) {
        helper.addOnClickListener(R.id.img_select);

        ImageView img = helper.getView(R.id.img_select);
        TextView title = helper.getView(R.id.tv_name);
        TextView yield = helper.getView(R.id.tv_yield);

        // Values other than 0, 1 and 2 leave the recycled icon unchanged.
        switch (item.selectFlag) {
            case 1:
                img.setImageResource(R.mipmap.icon_risk_selected);
                break;
            case 0:
                img.setImageResource(R.mipmap.icon_risk_not_selected);
                break;
            case 2:
                img.setImageResource(R.mipmap.icon_risk_selected_forbid);
                break;

        }

        title.setText(item.getZhmc());
        // getLjsy() should hold a numeric string. A null or non-numeric value leaves the yield
        // blank.
        String ljsy = item.getLjsy();
        try {
            // Float.parseFloat throws NullPointerException, not NumberFormatException, for a null
            // string, so both are caught. A value such as "12.5" is passed on as 12.5f.
            yield.setText(NumberFormatter.formatSignedPercentSmallSign(Float.parseFloat(ljsy)));
        } catch (NumberFormatException | NullPointerException e) {
            yield.setText("");
        }
    }
}
