/*
 * Binds one team card per HomeGoldTeamModel in a BaseQuickAdapter list. Each card has a rotating
 * strip of one-line message texts, several counters, a description with a fixed fallback, and an
 * avatar loaded through ImageLoader. Each bind rebuilds the message strip from scratch, so a row
 * recycled by the list never shows another team's messages.
 */
package app.trade.adapter.reduce;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.allen.library.CircleImageView;
import com.fenveto.R;
import com.fenveto.common.entity.HomeGoldTeamModel;

import java.util.List;

import app.data.common.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 首页团队列表
 *
 */
public class GoldTeamAdapter extends BaseQuickAdapter<HomeGoldTeamModel, BaseViewHolder> {
    public GoldTeamAdapter(int layoutResId, List<HomeGoldTeamModel> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, HomeGoldTeamModel item) {
        ImageView ivVolume = helper.getView(R.id.iv_read_volume);
        ViewFlipper vfContent = helper.getView(R.id.vf_gold_team_content);
        // A null or empty message list hides both the icon and the flipper, so the row collapses
        // instead of showing a blank strip.
        if (item.getMessageList() == null || item.getMessageList().size() == 0) {
            ivVolume.setVisibility(View.GONE);
            vfContent.setVisibility(View.GONE);
        } else {
            ivVolume.setVisibility(View.VISIBLE);
            vfContent.setVisibility(View.VISIBLE);
            // Recycled holders keep the children added on an earlier bind, so they are cleared
            // first. Without this, a row that showed 3 messages and is rebound to a 2-message team
            // would hold 5 views.
            vfContent.removeAllViews();
            for (int i = 0; i < item.getMessageList().size(); i++) {
                TextView textView = new TextView(mContext);
                textView.setMaxLines(1);
                textView.setTextColor(mContext.getResources().getColor(R.color.home_title_analyst_profit));
                textView.setTextSize(12);
                textView.setText(item.getMessageList().get(i));
                vfContent.addView(textView);
            }
            // A single message stays static; flipping only starts when there are at least two
            // views to rotate between.
            if (item.getMessageList().size() > 1) {
                vfContent.startFlipping();
            }
        }
        TextView tvTitle = helper.getView(R.id.tv_gold_team_title);
        TextView tvReadVolume = helper.getView(R.id.tv_read_volume);
        TextView tvPublishCount = helper.getView(R.id.tv_publish_count);
        TextView tvReviewCount = helper.getView(R.id.tv_review_count);
        TextView tvNoticeCount = helper.getView(R.id.tv_notice_count);
        TextView tvGoldDetail = helper.getView(R.id.tv_gold_team_detail);
        CircleImageView ivTeam = helper.getView(R.id.iv_gold_team_icon);
        tvTitle.setText(item.getName());
        tvReadVolume.setText(item.getReadVolume() + "人浏览");
        tvPublishCount.setText(String.valueOf(item.getCombCount()));
        tvReviewCount.setText(String.valueOf(item.getAnalystCount()));
        tvNoticeCount.setText(String.valueOf(item.getActivityCount()));
        // TextUtils.isEmpty treats both null and an empty string as missing, so either case shows
        // the fixed placeholder text.
        if (!TextUtils.isEmpty(item.getTeamDesc())) {
            tvGoldDetail.setText(item.getTeamDesc());
        } else {
            tvGoldDetail.setText("团队忙于业务中，介绍可能会迟到，但不会缺席~");
        }
        ImageLoader.loadErrorImage(mContext, item.getHeaderUrl(), ivTeam);


    }
}
