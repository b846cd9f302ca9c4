/*
 * Binds honor records into a horizontal row showing election date, award name, rank name and a
 * small award icon loaded by Glide. Padding is chosen from each item's layout position, so the
 * outer edges of the row are wider than the gaps between items.
 */
package app.home.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenveto.R;
import com.fenveto.common.entity.HonorInfo;

import java.util.List;

import app.ui.DensityUtils;
import app.parser.DateUtils;

public class HonorAdapter extends BaseQuickAdapter<HonorInfo, BaseViewHolder> {


    public HonorAdapter(int layoutResId, List<HonorInfo> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, HonorInfo item) {
        TextView electionTime = helper.getView(R.id.election_time);
        TextView awardNameTv = helper.getView(R.id.tv_award_name);
        TextView rankNameTv = helper.getView(R.id.tv_rank_name);
        ImageView awardSmallIconIv = helper.getView(R.id.iv_award_small_icon);
        electionTime.setText(DateUtils.formatDate(item.getElectionTime()));
        awardNameTv.setText(item.getAwardName());
        rankNameTv.setText(item.getRankName());
        int firstMargin = DensityUtils.dpToPx(mContext, 14);
        int defautlMargin = DensityUtils.dpToPx(mContext, 12);
        // The first item gets 14dp left padding, middle items get 12dp, and the last item gets
        // 12dp left plus 14dp right. With a single item, position 0 takes the first branch only,
        // so it gets no right padding.
        if (helper.getLayoutPosition() == 0) {
            helper.itemView.setPadding(firstMargin, 0, 0, 0);
        } else if (helper.getLayoutPosition() > 0 && helper.getLayoutPosition() < (mData.size() - 1)) {
            helper.itemView.setPadding(defautlMargin, 0, 0, 0);
        } else {
            helper.itemView.setPadding(defautlMargin, 0, firstMargin, 0);
        }
        // One default colour serves as both placeholder and error image, and dontAnimate shows the
        // loaded icon without a transition.
        Glide.with(mContext)
                .load(item.getSmallImgUrl())
                .placeholder(R.color.color_image_default)
                .error(R.color.color_image_default)
                .dontAnimate()
                .into(awardSmallIconIv);
    }
}
