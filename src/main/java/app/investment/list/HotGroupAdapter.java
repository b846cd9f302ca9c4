/*
 * Binds HotGroupEntity rows of a hot-portfolio list: manager name, company, avatar and an excess
 * rate whose color follows its sign. The first three positions also get their own trophy image,
 * background and caption. Avatar taps are registered as child clicks through BaseQuickAdapter, so
 * whoever owns the adapter handles them.
 */
package app.investment.list;

import android.widget.ImageView;
import android.widget.TextView;

import com.allen.library.CircleImageView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenveto.R;
import com.fenveto.common.entity.HotGroupEntity;

import java.util.List;

import app.data.common.ImageLoader;
import app.ui.NumberFormatter;

/**
 * 热门组合
 */
public class HotGroupAdapter extends BaseQuickAdapter<HotGroupEntity, BaseViewHolder> {

    public HotGroupAdapter(int layoutResId, List<HotGroupEntity> list) {
        super(layoutResId, list);
    }

    @Override
    public void convert(BaseViewHolder helper, HotGroupEntity item) {
        ImageView ivTrophyImg = helper.getView(R.id.iv_trophy_img);
        CircleImageView ivManagerAvator= helper.getView(R.id.iv_manager_avator);
        TextView tvManagerName =  helper.getView(R.id.tv_manager_name);
        TextView tvCompanyName =  helper.getView(R.id.tv_company_name);
        TextView tvRecVal =  helper.getView(R.id.tv_recVal_);
        TextView tvTipItem =  helper.getView(R.id.tv_tip_item);

       // Positions 0, 1 and 2 select the daily, weekly and monthly excess-return captions, each
       // with its own trophy image and background shape; other positions set none of these here.
       if (helper.getAdapterPosition()==0){
           ivTrophyImg.setImageResource(R.drawable.novice_star_red);
           helper.itemView.setBackgroundResource(R.drawable.bg_shape_fb4545_f697);
           tvTipItem.setText("组合日超额收益");

       }else if (helper.getAdapterPosition()==1){
           ivTrophyImg.setImageResource(R.drawable.novice_star_goldship);
           helper.itemView.setBackgroundResource(R.drawable.bg_shape_ffaf2b_f8c9);
           tvTipItem.setText("组合周超额收益");

       }else if (helper.getAdapterPosition()==2){
           ivTrophyImg.setImageResource(R.drawable.novice_star_isilver);
           helper.itemView.setBackgroundResource(R.drawable.bg_shape_18b400_f872);
           tvTipItem.setText("组合月超额收益");

       }


       // Positive excessRate is red2, negative is green2 and exactly 0 is blue2; for example -0.3
       // gives green2.
       if (item.getExcessRate() > 0){
           tvRecVal.setTextColor(mContext.getResources().getColor(R.color.red2));
       }else if (item.getExcessRate() < 0){
           tvRecVal.setTextColor(mContext.getResources().getColor(R.color.green2));
       }else {
           tvRecVal.setTextColor(mContext.getResources().getColor(R.color.blue2));
       }


        tvManagerName.setText(item.getUserName());
        tvCompanyName.setText(item.getCompanyName());
        tvRecVal.setText(NumberFormatter.formatSignedPercentSmallSign(item.getExcessRate()));
        ImageLoader.loadNoCache(mContext,item.getHeadImageUrl(),ivManagerAvator);
        // Marks the avatar as a child-click view, so taps reach the adapter's child click listener
        // set elsewhere rather than a handler here.
        helper.addOnClickListener(R.id.iv_manager_avator);
    }

}
