/*
 * Binds each simulated portfolio entry to a row with fixed paddings, a hidden view count and
 * banner, the getZhmc text, a signed percentage formatted from getMnsy, and getHyms in
 * parentheses.
 */
package app.stock.adapter;

import com.fenveto.R;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenveto.common.entity.SimulationCombInfo;

import java.util.List;

import app.ui.DensityUtils;
import app.ui.NumberFormatter;

public class SimulationCombAdapter extends BaseQuickAdapter<SimulationCombInfo, BaseViewHolder> {

    public SimulationCombAdapter(int layoutResId, List<SimulationCombInfo> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, SimulationCombInfo item) {
        TextView ivBanner = helper.getView(R.id.iv_banner_2);
        TextView tvViewCount = helper.getView(R.id.tv_view_count_2);
        LinearLayout llText = helper.getView(R.id.ll_left_view);
        LinearLayout llInner = helper.getView(R.id.ll_right_view);
        // Padding is 14 dp left and right and 12 dp top and bottom, converted to pixels for the
        // screen density.
        int dpPadding = DensityUtils.dpToPx(mContext, 14.0F);
        int dpPaddingL = DensityUtils.dpToPx(mContext, 12.0F);
        llText.setPadding(dpPadding, dpPaddingL, dpPadding, dpPaddingL);
        llInner.setPadding(dpPadding, dpPaddingL, dpPadding, dpPaddingL);

        tvViewCount.setVisibility(View.GONE);
        ivBanner.setVisibility(View.GONE);

        helper.setText(R.id.set_text, item.getZhmc());

        // getMnsy must hold numeric text, because Double.parseDouble throws NumberFormatException
        // otherwise and NullPointerException on null.
        CharSequence mnsy = NumberFormatter.formatSignedPercentSmallSign(Double.parseDouble(item.getMnsy()));
        helper.setText(R.id.tv_rate_2, mnsy);

        TextView mTvCombSimu = helper.getView(R.id.tv_industry_name_3);
        // Wraps the text in parentheses; a null value would print as "(null)".
        mTvCombSimu.setText("(" + item.getHyms() + ")");

    }
}
