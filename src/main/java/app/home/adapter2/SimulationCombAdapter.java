/*
 * Binds a simulated portfolio row. Seven return figures are each parsed from a string, coloured by
 * sign and formatted as a percentage, and an update-time string is shown as given. colorFor parses
 * the same strings again to pick red for positive, green for negative and gray for zero. All seven
 * strings must parse as floats. A null, empty or non-numeric value makes the parse throw, and the
 * bind fails.
 */
package app.home.adapter2;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenveto.common.entity.SimulationCombInfo;

import java.util.List;

import com.fenveto.R;
import app.ui.NumberFormatter;

public class SimulationCombAdapter extends BaseQuickAdapter<SimulationCombInfo, BaseViewHolder> {

    public SimulationCombAdapter(int layoutResId, List<SimulationCombInfo> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, SimulationCombInfo item) {
        TextView jnylsyValue = helper.getView(R.id.tv_jnylsy_value);
        TextView jnylcesy = helper.getView(R.id.tv_jnylcesy);
        TextView ljsy = helper.getView(R.id.tv_ljsy);
        TextView cesy = helper.getView(R.id.tv_cesy);
        TextView tcgxsjValue = helper.getView(R.id.tv_tcgxsj);

        TextView tvMryl = helper.getView(R.id.tv_mr);
        TextView tvMyyl = helper.getView(R.id.tv_my);
        TextView tvMnyl = helper.getView(R.id.tv_mn);

        // colorFor returns a colour resource id, and getColor turns that id into the colour value
        // the text uses.
        jnylsyValue.setTextColor(jnylsyValue.getResources().getColor(colorFor(item.getJnylsy())));
        jnylcesy.setTextColor(jnylcesy.getResources().getColor(colorFor(item.getJnylcesy())));
        ljsy.setTextColor(ljsy.getResources().getColor(colorFor(item.getLjsy())));
        cesy.setTextColor(cesy.getResources().getColor(colorFor(item.getCesy())));

        tvMryl.setTextColor(tvMryl.getResources().getColor(colorFor(item.getMrsy())));
        tvMyyl.setTextColor(tvMyyl.getResources().getColor(colorFor(item.getMysy())));
        tvMnyl.setTextColor(tvMnyl.getResources().getColor(colorFor(item.getMnsy())));

        // Each string is parsed to a float before formatting; for example, "1.5" becomes 1.5f. The
        // same 14, 14 arguments are passed for all seven fields.
        jnylsyValue.setText(NumberFormatter.formatPercentWithSizes(Float.parseFloat(item.getJnylsy()), 14, 14));
        jnylcesy.setText(NumberFormatter.formatPercentWithSizes(Float.parseFloat(item.getJnylcesy()), 14, 14));
        ljsy.setText(NumberFormatter.formatPercentWithSizes(Float.parseFloat(item.getLjsy()), 14, 14));
        cesy.setText(NumberFormatter.formatPercentWithSizes(Float.parseFloat(item.getCesy()), 14, 14));

        tvMryl.setText(NumberFormatter.formatPercentWithSizes(Float.parseFloat(item.getMrsy()), 14, 14));
        tvMyyl.setText(NumberFormatter.formatPercentWithSizes(Float.parseFloat(item.getMysy()), 14, 14));
        tvMnyl.setText(NumberFormatter.formatPercentWithSizes(Float.parseFloat(item.getMnsy()), 14, 14));

        // The update time is shown as given, with no parsing.
        tcgxsjValue.setText(item.getTcgxsj());
    }

    /**
     * Returns a resource id, not a colour. For example, "2.3" gives red, "-0.1" gives green, and
     * both "0.00" and "-0.0" give gray, since neither is above or below zero.
     */
    public final int colorFor(String value) {
        float floatValue = Float.valueOf(value);
        int color = 0;
        if (floatValue > 0) {
            color = R.color.red_ff3c5a;
        } else if (floatValue < 0) {
            color = R.color.green;
        } else {
            color = R.color.black_999;
        }
        return color;
    }
}
