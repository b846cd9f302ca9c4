/*
 * Binds one row per GroupPositionDetailData, filling in the security name, code, group name and
 * order count. The yield column shows a signed percentage in the layout's own colors while the
 * entry is held, and a fixed red label otherwise. The default colors are cached on the view so a
 * recycled row can undo that red. A market-type number picks the badge icon or hides it.
 */
package app.stock.adapter;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.ui.NumberFormatter;
import com.fenveto.R;
import com.fenveto.common.entity.GroupPositionDetailData;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class GroupPositionDetailAdapter extends BaseQuickAdapter<GroupPositionDetailData, BaseViewHolder> {

    public GroupPositionDetailAdapter(int resId, List<GroupPositionDetailData> adapterData) {
        super(resId, adapterData);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, GroupPositionDetailData market) {
        baseViewHolder.setText(R.id.tv_title, market.getSecuAbbr());
        ImageView imageView = baseViewHolder.getView(R.id.img_small_icon);
        baseViewHolder.setText(R.id.tv_code, market.getSecuCode());
        TextView textViewName = baseViewHolder.getView(R.id.tv_stock_name);
        TextView textView = baseViewHolder.getView(R.id.tv_stock_rate);
        TextView textViewOrderNumber = baseViewHolder.getView(R.id.tv_order_num);
        textViewName.setText(market.getCombName());
        // Stores the layout's original color list in the view's own tag on the first bind only, so
        // later binds of the recycled view read it back instead of a red they may have set.
        if (textView.getTag(R.id.tv_stock_rate) == null) {
            textView.setTag(R.id.tv_stock_rate, textView.getTextColors());
        }
        // Only isPosition 1 counts as held; any other value, 0 included, takes the red-label
        // branch.
        if (market.getIsPosition() == 1) {
            textView.setTextColor((ColorStateList) textView.getTag(R.id.tv_stock_rate));
            textView.setText(NumberFormatter.formatSignedPercentSmallSign(market.getStockYieldRate()));
        } else {
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.color_red_text_normal));
            textView.setText("已清仓");
        }

        // The count is concatenated with a fixed unit suffix, so an order count of 3 shows as 3
        // followed by that suffix.
        textViewOrderNumber.setText(market.getOrderNum()+"次");

        int marketType = market.getMarketType();

        // market type 0 has no badge icon
        if(marketType==0){
            imageView.setVisibility(View.GONE);
        }else{
            // Values 1 through 8 each set their own badge drawable; the view is made visible
            // before the image is chosen.
            imageView.setVisibility(View.VISIBLE);
            if(marketType==1){
                imageView.setImageResource(R.mipmap.img_sh);
            }
            if(marketType==2){
                imageView.setImageResource(R.mipmap.img_sz);
            }
            if(marketType==3){
                imageView.setImageResource(R.mipmap.img_shfe);
            }
            if(marketType==4){
                imageView.setImageResource(R.mipmap.img_dce);
            }
            if(marketType==5){
                imageView.setImageResource(R.mipmap.img_czce);
            }
            if(marketType==6){
                imageView.setImageResource(R.mipmap.img_cffex);
            }
            if(marketType==7){
                imageView.setImageResource(R.mipmap.img_hk);
            }
            if(marketType==8){
                imageView.setImageResource(R.mipmap.img_bjsz);
            }
        }
    }
}
