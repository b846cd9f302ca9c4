/*
 * Binds one holding row: a fixed label chosen by type, the security abbreviation, and a percentage
 * derived from scale. The percentage is scale times 100, formatted by
 * NumberFormatter.formatDouble2, parsed back to a float and rendered by floatToPlainString before
 * "%" is appended.
 */
package app.group.adapter;

import android.widget.TextView;

import app.ui.NumberFormatter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenveto.R;
import com.fenveto.common.entity.IndustryDetailInfo;

import java.util.List;

public class IndustryDetailAdapter extends BaseQuickAdapter<IndustryDetailInfo, BaseViewHolder> {
    public IndustryDetailAdapter(int layoutResId, List<IndustryDetailInfo> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, IndustryDetailInfo item) {
        TextView typeText = (TextView) helper.getView(R.id.type_text);
        TextView nameText = (TextView) helper.getView(R.id.stock_name_tv);
        TextView rateText = (TextView) helper.getView(R.id.rate_tv);
        // Only types 0 to 4 have labels; any other type leaves the text view's current label
        // unchanged.
        if (item.getType() == 0) {
            typeText.setText("个股");
        } else if (item.getType() == 1) {
            typeText.setText("申万行业指数");
        } else if (item.getType() == 2) {
            typeText.setText("市场指数");
        } else if (item.getType() == 3) {
            typeText.setText("基金");
        } else if (item.getType() == 4) {
            typeText.setText("中信行业指数");
        }

        nameText.setText(item.getSecuAbbr());
        double temp2 = item.getScale() * 100.0;
        // formatDouble2 must return text that Float.parseFloat accepts, otherwise a
        // NumberFormatException escapes convert.
        float rateValue = Float.parseFloat(NumberFormatter.formatDouble2(temp2));
        String rate = NumberFormatter.floatToPlainString(rateValue);
        rate += "%";
        rateText.setText(rate);
    }
}
