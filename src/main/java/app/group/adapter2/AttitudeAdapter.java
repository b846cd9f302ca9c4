/*
 * Binds each industry attitude entry to a list row. The rate is a fraction and is shown as a
 * percentage, both as text and as the progress bar's position. The attitude code picks a label and
 * one color, and that color is shared by the label, the rate text and the bar's thumb. Codes -2
 * and -1 use green5, 0 uses gray10, and 1 and 2 use red1. Any other code leaves the label and
 * colors from whatever item the recycled row showed before.
 */
package app.group.adapter2;

import com.fenveto.R;
import android.widget.TextView;

import com.fenveto.common.entity.IndustryAttitudeInfo;
import com.fenveto.widget.HorizontalProgressBar;

import java.util.List;

import app.ui.NumberFormatter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class AttitudeAdapter extends BaseQuickAdapter<IndustryAttitudeInfo, BaseViewHolder> {
    public AttitudeAdapter(int layoutResId, List<IndustryAttitudeInfo> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder holder, IndustryAttitudeInfo o) {
        TextView attitudeText = (TextView) holder.getView(R.id.text_attitude);
        TextView rateText = (TextView) holder.getView(R.id.text_rate);
        HorizontalProgressBar progressbar = (HorizontalProgressBar) holder.getView(R.id.progressbar);
        // The rate is stored as a fraction, so 0.1234 is scaled to 12.34 before formatting and
        // then gets a percent sign appended. The exact digits come from
        // NumberFormatter.formatDouble2.
        rateText.setText(NumberFormatter.formatDouble2(o.getRate() * 100) + "%");
        // Uses the same scaled value as the text, so 0.35 sets progress 35.0. Rates above 1 or
        // below 0 are passed on unclamped.
        progressbar.setCurrentProgress((float) (o.getRate() * 100));
        // Each known code sets all three colors together, so a recycled row never keeps the
        // previous item's color for these codes.
        if (o.getAttitudeCode() == -2) {
            attitudeText.setText("强烈看淡");
            attitudeText.setTextColor(mContext.getResources().getColor(R.color.green5));
            rateText.setTextColor(mContext.getResources().getColor(R.color.green5));
            progressbar.setThumbColor(mContext.getResources().getColor(R.color.green5));
        } else if (o.getAttitudeCode() == -1) {
            attitudeText.setText("看淡");
            attitudeText.setTextColor(mContext.getResources().getColor(R.color.green5));
            rateText.setTextColor(mContext.getResources().getColor(R.color.green5));
            progressbar.setThumbColor(mContext.getResources().getColor(R.color.green5));
        } else if (o.getAttitudeCode() == 0) {
            attitudeText.setText("中性");
            attitudeText.setTextColor(mContext.getResources().getColor(R.color.gray10));
            rateText.setTextColor(mContext.getResources().getColor(R.color.gray10));
            progressbar.setThumbColor(mContext.getResources().getColor(R.color.gray10));
        } else if (o.getAttitudeCode() == 1) {
            attitudeText.setText("看好");
            attitudeText.setTextColor(mContext.getResources().getColor(R.color.red1));
            rateText.setTextColor(mContext.getResources().getColor(R.color.red1));
            progressbar.setThumbColor(mContext.getResources().getColor(R.color.red1));
        } else if (o.getAttitudeCode() == 2) {
            attitudeText.setText("强烈看好");
            attitudeText.setTextColor(mContext.getResources().getColor(R.color.red1));
            rateText.setTextColor(mContext.getResources().getColor(R.color.red1));
            progressbar.setThumbColor(mContext.getResources().getColor(R.color.red1));
        }
    }
}
