/*
 * Binds one ranking row per AnalysisRankInfo. Places 1 to 3 get a medal image in place of the
 * number. The row also fills the avatar, the influence value and a company/position line, and
 * styles the action button by whether the row is the signed-in user's own or one already followed.
 * Taps on tv_action go to the adapter's item-child click listener registered in convert.
 * convertHideTag runs the same binding and then hides that button, so it must call convert first.
 */
package analysis.rank;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenveto.R;
import com.fenveto.common.entity.AnalysisRankInfo;
import com.fenveto.module.group.view.GroupLabelView;
import com.fenveto.widget.MeixUserHeadView;

import java.util.List;

import app.parser.AppUtils2;

public class AnalysisRankAdapter extends BaseQuickAdapter<AnalysisRankInfo, BaseViewHolder> {
    public AnalysisRankAdapter(int layoutResId, List<AnalysisRankInfo> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, AnalysisRankInfo item) {
        // Registering on every bind forwards tv_action taps to the adapter's item-child click
        // listener, so the layout must contain that id.
        helper.addOnClickListener(R.id.tv_action);
        TextView tvRank = (TextView) helper.getView(R.id.tv_rank);
        ImageView ivRank = (ImageView) helper.getView(R.id.iv_rank);
        TextView tvName = (TextView) helper.getView(R.id.tv_name);
        TextView tvInfluence = (TextView) helper.getView(R.id.tv_influence);
        TextView tvDesc = (TextView) helper.getView(R.id.tv_desc);
        TextView tvAction = (TextView) helper.getView(R.id.tv_action);
        GroupLabelView tvLabel = (GroupLabelView) helper.getView(R.id.tv_label);

        // Each branch sets the visibility of both tvRank and ivRank because recycled holders keep
        // whatever the previous item left. For example, a holder last bound to rank 1 would
        // otherwise still show its medal when rebound to rank 7.
        if (item.getRank() == 1) {
            tvRank.setVisibility(View.GONE);
            ivRank.setVisibility(View.VISIBLE);
            ivRank.setImageResource(R.drawable.ic_gold_medal);
        } else if (item.getRank() == 2) {
            tvRank.setVisibility(View.GONE);
            ivRank.setVisibility(View.VISIBLE);
            ivRank.setImageResource(R.drawable.ic_red_medal);
        } else if (item.getRank() == 3) {
            tvRank.setVisibility(View.GONE);
            ivRank.setVisibility(View.VISIBLE);
            ivRank.setImageResource(R.drawable.ic_blue_medal);
        } else {
            tvRank.setVisibility(View.VISIBLE);
            ivRank.setVisibility(View.GONE);
            // Concatenating with "" turns the int into its decimal text, whereas setText(int)
            // would read the number as a string resource id.
            tvRank.setText(item.getRank() + "");
        }
        tvName.setText(item.getUserName());
        MeixUserHeadView ivAvatar = (MeixUserHeadView) helper.getView(R.id.iv_avatar);
        ivAvatar.setHeadPendantDelayed(item.getHeadUrl(), item.getVuserFlag(), item.getPendantUrl());
        tvInfluence.setText(item.getInfluenceValue() + "");
        // With both parts present the text is "Company | Position". With one missing only the
        // other is shown. With none the text is cleared, so a recycled row shows no stale
        // description.
        if (!TextUtils.isEmpty(item.getCompanyName()) && !TextUtils.isEmpty(item.getPosition())) {
            tvDesc.setText(item.getCompanyName() + " | " + item.getPosition());
        } else if (!TextUtils.isEmpty(item.getCompanyName())) {
            tvDesc.setText(item.getCompanyName());
        } else if (!TextUtils.isEmpty(item.getPosition())) {
            tvDesc.setText(item.getPosition());
        } else {
            tvDesc.setText("");
        }

        // The signed-in user's own row shows the details label instead of a follow state. A null
        // userInfo always falls through to the follow states.
        if ((AppUtils2.userInfo != null) && (AppUtils2.userInfo.getUserID() == item.getUid())) {
            tvAction.setText("查看详情");
            tvAction.setTextColor(mContext.getResources().getColor(R.color.meixred));
            tvAction.setBackgroundResource(R.drawable.bg_round_frame_1);
            tvAction.setTextSize(11);
        } else {
            // Only isFocus == 1 counts as followed, and any other value shows the "+关注" prompt.
            if (item.getIsFocus() == 1) {
                tvAction.setText("已关注");
                tvAction.setTextColor(mContext.getResources().getColor(R.color.col_white));
                tvAction.setBackgroundResource(R.drawable.bg_round_blue_20);
                tvAction.setTextSize(12);
            } else {
                tvAction.setText("+关注");
                tvAction.setTextColor(mContext.getResources().getColor(R.color.meixred));
                tvAction.setBackgroundResource(R.drawable.bg_round_white_20);
                tvAction.setTextSize(12);
            }
        }
        tvLabel.setLabelList(item.getLabels(), GroupLabelView.LabelStyle.LIST);

    }

    /**
     * This is not an override, so the base adapter never calls it and callers invoke it directly.
     * It binds the full row through convert first, then hides the action button.
     */
    public void convertHideTag(BaseViewHolder helper, AnalysisRankInfo item) {
        convert(helper, item);
        TextView tvAction = (TextView) helper.getView(R.id.tv_action);
        tvAction.setVisibility(View.GONE);
    }
}
