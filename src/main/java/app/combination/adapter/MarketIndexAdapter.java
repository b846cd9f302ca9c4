/*
 * Binds horizontal market index cards showing name, price, change and change rate. The sign of the
 * change rate picks red, green or gray for the price and change text and a matching card
 * background. Text lengths pick the font sizes. All cards except the last get a 5dp right margin.
 */
package app.combination.adapter;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.DensityUtils;
import app.ui.NumberFormatter;

import com.fenveto.R;
import com.fenveto.common.entity.MeixIndexMarketModel;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class MarketIndexAdapter extends BaseQuickAdapter<MeixIndexMarketModel, BaseViewHolder> {
    /**
     * Font sizes in sp: the price uses 16 or 15, the change texts 9 or 8.
     */
    public int primaryTextSize = 16;
    public int secondaryTextSize = 15;
    public int smallTextSize = 9;
    public int tinyTextSize = 8;

    public MarketIndexAdapter(int layoutResId, List<MeixIndexMarketModel> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, MeixIndexMarketModel item) {
        LinearLayout indexLayout = (LinearLayout) helper.getView(R.id.layout_index);
        TextView indexName = (TextView) helper.getView(R.id.txt_index_name);
        TextView indexRealTimeValue = (TextView) helper.getView(R.id.txt_index_realtime_value);
        TextView indexChange = (TextView) helper.getView(R.id.txt_index_change);
        TextView indexChangeRate = (TextView) helper.getView(R.id.txt_index_change_rate);
        indexName.setText(item.getSecuAbbr());
        String indexRealVal = NumberFormatter.formatFloat2(item.getPrice());
        String rate = NumberFormatter.formatFloat2(item.getZd());
        String rateSpe = NumberFormatter.formatFloat2(item.getZdf());
        // Prices formatted to 7 characters or fewer, such as '3245.67', use 16; '12345.67' has 8
        // characters and drops to 15.
        if (indexRealVal.length() <= 7) {
            indexRealTimeValue.setTextSize(primaryTextSize);
        } else {
            indexRealTimeValue.setTextSize(secondaryTextSize);
        }
        // Colors follow the change rate (zdf) rather than the change (zd), so both texts and the
        // background agree with the percentage shown.
        if (item.getZdf() > 0) {
            indexRealTimeValue.setTextColor(ContextCompat.getColor(mContext, R.color.common_font_red));
            indexChange.setTextColor(ContextCompat.getColor(mContext, R.color.common_font_red));
            indexLayout.setBackgroundResource(R.drawable.bg_decoration_market_item_red);
        } else if (item.getZdf() < 0) {
            indexRealTimeValue.setTextColor(ContextCompat.getColor(mContext, R.color.common_font_green));
            indexChange.setTextColor(ContextCompat.getColor(mContext, R.color.common_font_green));
            indexLayout.setBackgroundResource(R.drawable.bg_decoration_market_item_green);

        } else {
            indexRealTimeValue.setTextColor(ContextCompat.getColor(mContext, R.color.common_font_four));
            indexChange.setTextColor(ContextCompat.getColor(mContext, R.color.common_font_four));
            indexLayout.setBackgroundResource(R.drawable.bg_decoration_market_item_gray);
        }
        // Only a positive change gets a '+' prefix; negative and zero values are shown as
        // formatted.
        if (item.getZd() > 0) {
            indexChange.setText("+" + rate);
        } else if (item.getZd() < 0) {
            indexChange.setText(rate);
        } else {
            indexChange.setText(rate);
        }
        //涨跌和涨跌幅文字都超过5个字符时，缩小字号
        if (rate.length() > 5 && rateSpe.length() > 5) {
            indexChange.setTextSize(tinyTextSize);
            indexChangeRate.setTextSize(tinyTextSize);
            indexChangeRate.setText(NumberFormatter.formatPercentWithSizes(item.getZdf(), tinyTextSize, tinyTextSize));
        } else {
            indexChange.setTextSize(smallTextSize);
            indexChangeRate.setTextSize(smallTextSize);
            indexChangeRate.setText(NumberFormatter.formatPercentWithSizes(item.getZdf(), smallTextSize, smallTextSize));
        }
        indexRealTimeValue.setText(indexRealVal);
        int position = helper.getLayoutPosition();
        ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) indexLayout.getLayoutParams();
        // The last card's margin is set to 0 explicitly because a recycled card may still hold
        // 5dp; setLayoutParams then applies the change.
        if (position != mData.size() - 1) {
            layoutParams.rightMargin = DensityUtils.dipToPx(mContext, 5);
        } else {
            layoutParams.rightMargin = 0;
        }
        indexLayout.setLayoutParams(layoutParams);
    }
}
