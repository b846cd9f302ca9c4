/*
 * Binds one honor per row of a BaseQuickAdapter list: a formatted election date, the award and
 * rank names, and a card image loaded with Glide. The image height is scaled from one third of the
 * usable screen width.
 */
package app.adapter2;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.parser.DateUtils;
import app.ui.DensityUtils;

import com.fenveto.R;
import com.fenveto.common.entity.HonorInfo;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class HonorAdapter extends BaseQuickAdapter<HonorInfo, BaseViewHolder> {
    public HonorAdapter(int layoutResId, List<HonorInfo> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, HonorInfo item) {
        TextView tvDate = helper.getView(R.id.tvDate);
        TextView tvAwardName = helper.getView(R.id.tvAwardName);
        TextView tvRank = helper.getView(R.id.tvRank);
        ImageView ivCard = helper.getView(R.id.ivHonorCard);
        tvDate.setText(DateUtils.formatDate(item.getElectionTime()));
        tvAwardName.setText(item.getAwardName());
        tvRank.setText(item.getRankName());

        // The width is one third of the screen minus 60dp. The height is 1.4 times that, so a
        // 300px width gives 300 * 14 / 10 = 420px.
        int screenW = (DensityUtils.getScreenWidth(mContext) - DensityUtils.dp2px(mContext, 60f)) / 3;
        int ivH = screenW * 14 / 10;
        ViewGroup.LayoutParams lpAd = ivCard.getLayoutParams();
        lpAd.height = ivH;
        ivCard.setLayoutParams(lpAd);
        ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(mContext).load(item.getSmallImgUrl()).dontAnimate())
                .into(ivCard);
        // These ids are delivered through the adapter's item child click listener, which the owner
        // of the adapter registers.
        helper.addOnClickListener(R.id.ivHonorCard);
        helper.addOnClickListener(R.id.ibtnShare);
    }

}
