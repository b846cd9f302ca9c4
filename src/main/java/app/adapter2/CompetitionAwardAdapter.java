/*
 * Binds one competition award per row of a BaseQuickAdapter list: it fills the date and rank text,
 * builds a name from the month in the date, sizes the card image to a fixed ratio of one third of
 * the screen width, and loads the small award image with Glide. Taps on the card and on the share
 * button are reported through the library's item child click listener.
 */
package app.adapter2;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.DensityUtils;

import com.fenveto.R;
import com.fenveto.common.entity.CompetitionAwardEntity;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class CompetitionAwardAdapter extends BaseQuickAdapter<CompetitionAwardEntity, BaseViewHolder> {


    public CompetitionAwardAdapter(int layoutResId, List<CompetitionAwardEntity> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, CompetitionAwardEntity item) {
        TextView tvDate = helper.getView(R.id.tvDate);
        TextView tvAwardName = helper.getView(R.id.tvAwardName);
        TextView tvRank = helper.getView(R.id.tvRank);
        ImageView ivCard = helper.getView(R.id.ivHonorCard);
        tvDate.setText(item.getDate());
        tvRank.setText("NO."+item.getRank());
        if(!TextUtils.isEmpty(item.getDate())){
            // The date must contain a '-', because the second piece is read as the month. For
            // example, "2021-07-01" gives "07", and that is followed by the fixed suffix.
            tvAwardName.setText(item.getDate().split("-")[1]+"月行业积分赛");
        } else {
            tvAwardName.setText("");
        }

        // Three cards share the screen width after 60dp of margins. At 1080px wide and density 3,
        // that is (1080 - 180) / 3 = 300px. The height is then 300 * 189 / 105 = 540px, with
        // integer division truncating both steps.
        int screenW = (DensityUtils.getScreenWidth(mContext) - DensityUtils.dp2px(mContext, 60f)) / 3;
        int ivH = screenW * 189 / 105;
        ViewGroup.LayoutParams lpAd = ivCard.getLayoutParams();
        lpAd.height = ivH;
        ivCard.setLayoutParams(lpAd);
        ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(mContext).load(item.getSmallAwardUrl()).dontAnimate())
                .into(ivCard);
        helper.addOnClickListener(R.id.ivHonorCard);
        helper.addOnClickListener(R.id.ibtnShare);
    }

}
