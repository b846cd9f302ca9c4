/*
 * Binds one risk or return dimension row comparing the portfolio's value with the industry
 * average. Each row shows a truncated percentile inside a sentence with the number highlighted, a
 * progress bar, and the two values formatted according to the factor name. A position of -1
 * switches the row to an empty-state view. getFactor() must be non-null, since it is compared with
 * equals.
 */
package app.combination.adapter;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.ui.NumberFormatter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenveto.R;
import com.fenveto.common.entity.RiskDimensionInfo;
import com.fenveto.widget.HorizontalProgressBar;

import java.util.List;

public class RiskDimensionAdapter extends BaseQuickAdapter<RiskDimensionInfo, BaseViewHolder> {
    public RiskDimensionAdapter(int layoutResId, @Nullable List<RiskDimensionInfo> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, RiskDimensionInfo item) {
        TextView tv_risk_dimension = helper.getView(R.id.tv_risk_dimension);//风险维度
        TextView tv_yield = helper.getView(R.id.tv_yield_rate);//收益率
        TextView tv_industry_avg_rate = helper.getView(R.id.tv_industry_avg_rate);//行业平均
        TextView tv_kp_desc = helper.getView(R.id.tv_kp_desc);
        HorizontalProgressBar horizontalProgressBar = helper.getView(R.id.horizontalProgressBar);
        TextView tv_empty = helper.getView(R.id.tv_empty);
        LinearLayout ll_data = helper.getView(R.id.ll_data);
        // Position is a fraction, and only the text truncates: 0.756 shows "75%" while the bar
        // gets 75.6.
        String position = (int) (item.getPosition() * 100) + "%";
        horizontalProgressBar.setCurrentProgress(item.getPosition() * 100);
        SpannableString spannableString;
        // Direction 1 reads "高于" for every factor. Other directions read "优于", or "低于" for "波动率",
        // and both branches build the same sentence.
        String flag = item.getDirection() == 1 ? "高于" : "优于";
        if (item.getFactor().equals("波动率")) {
            flag = item.getDirection() == 1 ? "高于" : "低于";
            spannableString = new SpannableString(flag + position + "同行业");
        } else {
            spannableString = new SpannableString(flag + position + "同行业");
        }
        // Every flag word is two characters, so indices 2 to position.length() + 2 cover exactly
        // the percentage; in "优于75%同行业" the span is "75%".
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")),
                2,  position.length() + 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_kp_desc.setText(spannableString);
        tv_risk_dimension.setText(item.getFactor());
        // -1 marks a missing value. The sentence and bar above are still filled, but the data
        // block is hidden and tv_empty shown instead.
        if (item.getPosition() == -1) {
            ll_data.setVisibility(View.GONE);
            tv_empty.setVisibility(View.VISIBLE);
        } else {
            ll_data.setVisibility(View.VISIBLE);
            tv_empty.setVisibility(View.GONE);
        }


        // Alpha, Beta and "夏普比率" are plain ratios with three decimals. "最大回撤" and "波动率" are
        // fractions shown as two-decimal percents without a plus sign. Every other factor is a
        // signed percent: 0.0312 gives "+3.12%" in color_5A97FE, a negative value keeps its minus
        // in color_12AD5D, and 0 gives "0.00%".
        if (item.getFactor().equals("Alpha") || item.getFactor().equals("Beta")
                || item.getFactor().equals("夏普比率")) {
            tv_yield.setText(NumberFormatter.formatFloat3(item.getYieldRate()));
            tv_industry_avg_rate.setText(NumberFormatter.formatFloat3(item.getAvgRate()));
        } else if (item.getFactor().equals("最大回撤") || item.getFactor().equals("波动率")) {
            tv_yield.setText(NumberFormatter.formatFloat2(item.getYieldRate() * 100) + "%");
            tv_industry_avg_rate.setText(NumberFormatter.formatFloat2(item.getAvgRate() * 100) + "%");
        } else {
            if (item.getYieldRate() > 0) {
                tv_yield.setText("+" + NumberFormatter.formatFloat2(item.getYieldRate() * 100) + "%");
                tv_yield.setTextColor(ContextCompat.getColor(mContext, R.color.color_5A97FE));
            } else if (item.getYieldRate() < 0) {
                tv_yield.setText(NumberFormatter.formatFloat2(item.getYieldRate() * 100) + "%");
                tv_yield.setTextColor(ContextCompat.getColor(mContext, R.color.color_12AD5D));
            } else {
                tv_yield.setText("0.00%");
                tv_yield.setTextColor(ContextCompat.getColor(mContext, R.color.color_404040));
            }
            if (item.getAvgRate() > 0) {
                tv_industry_avg_rate.setText("+" + NumberFormatter.formatFloat2(item.getAvgRate() * 100) + "%");
                tv_industry_avg_rate.setTextColor(ContextCompat.getColor(mContext, R.color.color_5A97FE));
            } else if (item.getAvgRate() < 0) {
                tv_industry_avg_rate.setText(NumberFormatter.formatFloat2(item.getAvgRate() * 100) + "%");
                tv_industry_avg_rate.setTextColor(ContextCompat.getColor(mContext, R.color.color_12AD5D));
            } else {
                tv_industry_avg_rate.setText("0.00%");
                tv_industry_avg_rate.setTextColor(ContextCompat.getColor(mContext, R.color.color_404040));
            }
        }
        // Runs last so it overrides the sign colors. Only factors whose name contains "收益" keep
        // them; all others end in color_333333, including the branches above that set no color.
        if (!item.getFactor().contains("收益")) {
            tv_yield.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
            tv_industry_avg_rate.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
        }
    }
}
