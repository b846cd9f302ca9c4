/*
 * Ranks stocks by weekly purchases in a BaseQuickAdapter list. Each row shows name, code with
 * suffix, hold and buy counts, a description, and this week's rate as a percentage colored by
 * sign. Rows 0 to 2 get a medal icon, a tinted background and matching text colors. Recycled rows
 * would keep those styles, so each row view's look as inflated is saved in a tag on its first bind
 * and restored for every later position.
 */
package app.investment.list;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenveto.common.entity.WeekPurchaseNumTopEntity;
import com.fenveto.R;

import java.util.List;

import app.ui.NumberFormatter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class WeekPurchaseAdapter extends BaseQuickAdapter<WeekPurchaseNumTopEntity, BaseViewHolder> {

    public WeekPurchaseAdapter(int layoutResId, List<WeekPurchaseNumTopEntity> data) {
        super(layoutResId,data);
    }


    @Override
    public void convert(BaseViewHolder helper, WeekPurchaseNumTopEntity item) {
        TextView tvStockName=(TextView)helper.getView(R.id.tv_item_stk_name);
        TextView tvCode=(TextView)helper.getView(R.id.tv_item_code);
        ImageView ivRankIcon=(ImageView)helper.getView(R.id.iv_rank_icon);
        TextView tvBuyCount=(TextView)helper.getView(R.id.tv_person_to_buy_count);
        TextView tvPeopleCount=(TextView)helper.getView(R.id.tv_people_hold_count);
        TextView tvItemRate=(TextView)helper.getView(R.id.tv_get_rate);
        TextView tvItemContent=(TextView)helper.getView(R.id.tv_item_buy_content);
        LinearLayout llItemContainer=(LinearLayout)helper.getView(R.id.ll_item_container);
        TextView tvGet=(TextView) helper.getView(R.id.tv_get);

        tvStockName.setText(item.getSecuAbbr());
        // Code and suffix are joined with no separator.
        tvCode.setText(item.getSecuCode()+item.getSuffix());
        // Appending "" turns the count into text; setText with a bare int would be read as a
        // string resource id.
        tvPeopleCount.setText(item.getHoldCount()+"");
        tvBuyCount.setText(item.getTotalBuyCount()+"");
        // The rate is a fraction multiplied by 100 before rounding and adding the percent sign,
        // and its color follows the red, green and black sign rule.
        tvItemRate.setText(NumberFormatter.roundHalfUpFloat2(item.getSinceThisWeekRate()*100)+"%");
        if(item.getSinceThisWeekRate()>0)
            tvItemRate.setTextColor(mContext.getResources().getColor(R.color.red));
        else if(item.getSinceThisWeekRate()<0)
            tvItemRate.setTextColor(mContext.getResources().getColor(R.color.green));
        else
            tvItemRate.setTextColor(mContext.getResources().getColor(R.color.black));
        tvItemContent.setText(item.getRecDesc());
        // The view's first look as inflated, kept so that rows below the top three can get it back.
        if(llItemContainer.getTag(R.id.ll_item_container)==null){
            // The snapshot is taken before any rank styling below, even when the first bind is
            // position 0. The array order (icon, background, then four text colors) must match the
            // reads in the last branch.
            llItemContainer.setTag(R.id.ll_item_container,new Object[]{ivRankIcon.getDrawable(),llItemContainer.getBackground(),
                    tvBuyCount.getTextColors(),tvPeopleCount.getTextColors(),tvItemContent.getTextColors(),tvGet.getTextColors()});
        }

        // Rank comes from the adapter position, so position 0 is the top row.
        if(helper.getAdapterPosition()==0){//第一名
            ivRankIcon.setImageResource(R.drawable.wd_icon_gold);
            llItemContainer.setBackgroundResource(R.drawable.corners_stock_item_gold);
            tvBuyCount.setTextColor(mContext.getResources().getColor(R.color.E75C35));
            tvPeopleCount.setTextColor(mContext.getResources().getColor(R.color.E75C35));
            tvItemContent.setTextColor(mContext.getResources().getColor(R.color.E75C35));
            tvGet.setTextColor(mContext.getResources().getColor(R.color.E75C35));
        }else if(helper.getAdapterPosition()==1){//第二名
            ivRankIcon.setImageResource(R.drawable.wd_icon_silver);
            llItemContainer.setBackgroundResource(R.drawable.corners_stock_item_silver);
            tvBuyCount.setTextColor(mContext.getResources().getColor(R.color.CCCCCC));
            tvPeopleCount.setTextColor(mContext.getResources().getColor(R.color.CCCCCC));
            tvItemContent.setTextColor(mContext.getResources().getColor(R.color.CCCCCC));
            tvGet.setTextColor(mContext.getResources().getColor(R.color.CCCCCC));
        }else if(helper.getAdapterPosition()==2) {//第三名
            ivRankIcon.setImageResource(R.drawable.wd_icon_copper);
            llItemContainer.setBackgroundResource(R.drawable.corners_stock_item_copper);
            tvBuyCount.setTextColor(mContext.getResources().getColor(R.color.F1A687));
            tvPeopleCount.setTextColor(mContext.getResources().getColor(R.color.F1A687));
            tvItemContent.setTextColor(mContext.getResources().getColor(R.color.F1A687));
            tvGet.setTextColor(mContext.getResources().getColor(R.color.F1A687));
        }else{
            // Restores the saved look, so a row reused after showing a medal goes back to its
            // plain style.
            Object[] defaults=(Object[])llItemContainer.getTag(R.id.ll_item_container);
            ivRankIcon.setImageDrawable((Drawable)defaults[0]);
            llItemContainer.setBackgroundDrawable((Drawable)defaults[1]);
            tvBuyCount.setTextColor((ColorStateList)defaults[2]);
            tvPeopleCount.setTextColor((ColorStateList)defaults[3]);
            tvItemContent.setTextColor((ColorStateList)defaults[4]);
            tvGet.setTextColor((ColorStateList)defaults[5]);
        }
    }


}
