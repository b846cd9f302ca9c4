/*
 * Binds a stock ranking row from a StockRankInfo: name, code with suffix, labels, price, a signed
 * change rate coloured by direction, a holding marker and an optional feature tag. The public mode
 * field decides on each bind whether the heat count and its scroll view show. Row taps are
 * reported through the holder's child click listener on the row container.
 */
package app.rank.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.ui.NumberFormatter;

import com.fenveto.R;
import com.fenveto.common.entity.StockRankInfo;
import com.fenveto.module.group.view.GroupLabelView;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class StockRankAdapter extends BaseQuickAdapter<StockRankInfo, BaseViewHolder> {
    /**
     * 0 hides the scroll view and skips the heat count; 2 also hides the scroll view for the row
     * at layout position 0; any other value shows both. It is read on each bind, so rows already
     * bound change only when rebound.
     */
    public int mode = 0;

    public StockRankAdapter(int layoutResId, @Nullable List<StockRankInfo> data) {
        super(layoutResId, data);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /** Heat list shown (0 positive, 1 negative); kept with the rows it was loaded for. */
    public int hotType = 0;

    public void setHotType(int hotType) {
        this.hotType = hotType;
    }

    @Override
    public void convert(BaseViewHolder helper, StockRankInfo item) {
        helper.addOnClickListener(R.id.ll_rank_item);
        helper.setText(R.id.tv_stock_name, item.getSecuAbbr());
        TextView tvTag = helper.getView(R.id.tv_tag_top);
        TextView tvStockPrice = helper.getView(R.id.tv_stock_price);
        TextView tvStockDegree = helper.getView(R.id.tv_stock_degree);
        TextView tvHold = helper.getView(R.id.tv_hold);
        GroupLabelView gpLabel = helper.getView(R.id.label_view);
        if(TextUtils.isEmpty(item.getFeatureTag())){
            tvTag.setVisibility(View.GONE);
        }else {
            tvTag.setVisibility(View.VISIBLE);
            tvTag.setText(item.getFeatureTag());
        }
        ((TextView)helper.getView(R.id.tv_stock_code)).setText(item.getSecuCode()+item.getSurfix());
        gpLabel.setLabelList(item.getLabels(), GroupLabelView.LabelStyle.LIST);
        tvStockPrice.setText(NumberFormatter.formatDouble2(item.getPrice()));
        // The rate is a fraction shown as a percent, e.g. 0.025 becomes 2.5 before formatting;
        // only a positive value gets an explicit "+".
        if (item.getRate() > 0) {
            tvStockDegree.setText("+" + NumberFormatter.formatDouble2(item.getRate() * 100) + "%");
        } else {
            tvStockDegree.setText(NumberFormatter.formatDouble2((item.getRate() * 100)) + "%");
        }
        // The sign of the rate colours price and rate together, and exactly zero gets the neutral
        // colour.
        if (item.getRate() > 0) {
            tvStockPrice.setTextColor(mContext.getResources().getColor(R.color.hongse));
            tvStockDegree.setTextColor(mContext.getResources().getColor(R.color.hongse));
        } else if (item.getRate() == 0) {
            tvStockPrice.setTextColor(mContext.getResources().getColor(R.color.zongse));
            tvStockDegree.setTextColor(mContext.getResources().getColor(R.color.zongse));
        } else {
            tvStockPrice.setTextColor(mContext.getResources().getColor(R.color.lvse));
            tvStockDegree.setTextColor(mContext.getResources().getColor(R.color.lvse));
        }
        if (item.getIsHold() == 0) {
            tvHold.setVisibility(View.VISIBLE);
        } else {
            tvHold.setVisibility(View.GONE);
        }
        View scrollView = helper.getView(R.id.scroll_view);
        if(mode == 0){
            scrollView.setVisibility(View.GONE);
        }else{
            if(helper.getLayoutPosition() == 0 && mode == 2){
                scrollView.setVisibility(View.GONE);
            }else{
                scrollView.setVisibility(View.VISIBLE);
            }
        }
        if(mode != 0){
            TextView tvStockFireCount = helper.getView(R.id.tv_stock_fire_count);
            // A heat of zero hides the count, but the icon branch below still runs.
            if(item.getHeatNum() == 0){
                tvStockFireCount.setVisibility(View.GONE);
            }else{
                tvStockFireCount.setVisibility(View.VISIBLE);
            }
            // Zero and positive heat use the fire icon in red; negative heat uses the other icon
            // in green and shows the magnitude, e.g. -12 displays as 12.
            if(item.getHeatNum() >= 0){
                Drawable drawable = mContext.getResources().getDrawable(R.mipmap.icon_color_fire);
                // setCompoundDrawables draws with the bounds as given, so they are first set to
                // the drawable's minimum size.
                drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                tvStockFireCount.setCompoundDrawables(drawable,null,null,null);
                tvStockFireCount.setTextColor(mContext.getResources().getColor(R.color.hongse));
                tvStockFireCount.setText(item.getHeatNum() + "");
            }else{
                Drawable drawable = mContext.getResources().getDrawable(R.mipmap.icon_top_x);
                drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                tvStockFireCount.setCompoundDrawables(drawable,null,null,null);
                tvStockFireCount.setTextColor(mContext.getResources().getColor(R.color.lvse));
                tvStockFireCount.setText(Math.abs(item.getHeatNum()) + "");
            }
        }
    }

    public void setCompact(int currentScreenDpi) {
    }
}
