/*
 * Binds an influence ranking row: a badge or number for the rank, the avatar, the name, the
 * influence value, a company and position line, a follow button and the labels. Large influence
 * values are shown in units of ten thousand with a "W" suffix. The follow button has three states:
 * the current user's own row, followed and not followed. Only the follow button is registered as a
 * child click target.
 */
package analysis.rank;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenveto.R;
import com.fenveto.common.entity.AnalysisRankInfo;
import com.fenveto.common.entity.UserInfo;
import com.fenveto.module.group.view.GroupLabelView;
import com.fenveto.widget.MeixUserHeadView;

import java.util.List;

import app.ui.NumberFormatter;
import app.parser.AppUtils2;

public class RankUserAdapter extends BaseQuickAdapter<AnalysisRankInfo, BaseViewHolder> {

    public RankUserAdapter(int layoutResId, @Nullable List<AnalysisRankInfo> data) {
        super(layoutResId, data);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // It only delegates; the row content is set in convert, which the base adapter calls while
        // binding.
        super.onBindViewHolder(holder, position);
    }

    @Override
    public void convert(BaseViewHolder holder, AnalysisRankInfo item) {
        holder.addOnClickListener(R.id.tv_focus);
        TextView mTvRank = holder.getView(R.id.tv_rank);
        ImageView mIvRank = holder.getView(R.id.iv_rank);
        MeixUserHeadView mIvHead = holder.getView(R.id.iv_head);
        // The avatar gets the head URL, the flag and the pendant URL together, so one call sets
        // all three.
        mIvHead.setHeadPendantDelayed(item.getHeadUrl(), item.getVuserFlag(), item.getPendantUrl());
        TextView mTvName = holder.getView(R.id.tv_name);
        TextView mTvValue = holder.getView(R.id.tv_value);
        TextView mTvPlatform = holder.getView(R.id.tv_platform_name);
        TextView mTvFocus = holder.getView(R.id.tv_focus);
        GroupLabelView mLabelTextView = holder.getView(R.id.tv_group_label);

        // The top three ranks show a badge instead of a number
        if (item.getRank() == 1) {
            // Both rank views get their visibility set in each branch so recycled rows switch
            // cleanly between badge and number.
            mTvRank.setVisibility(View.GONE);
            mIvRank.setVisibility(View.VISIBLE);
            mIvRank.setImageResource(R.drawable.ic_rank_top_1);
        } else if (item.getRank() == 2) {
            mTvRank.setVisibility(View.GONE);
            mIvRank.setVisibility(View.VISIBLE);
            mIvRank.setImageResource(R.drawable.ic_rank_top_2);
        } else if (item.getRank() == 3) {
            mTvRank.setVisibility(View.GONE);
            mIvRank.setVisibility(View.VISIBLE);
            mIvRank.setImageResource(R.drawable.ic_rank_top_3);
        } else {
            mTvRank.setVisibility(View.VISIBLE);
            mIvRank.setVisibility(View.GONE);
            // Ranks other than 1 to 3 show as plain text, including 0 or negative values.
            mTvRank.setText( item.getRank()+"");
        }
        mTvName.setText(item.getUserName());
        // Values of ten thousand and more are shown in units of ten thousand
        if (item.getInfluenceValue()/10000 > 0) {
            // For example, 12345 divided by 10000.0f gives 1.2345. That is rounded half up, turned
            // into plain text and given the "W" suffix.
            mTvValue.setText(NumberFormatter.floatToPlainString(NumberFormatter.roundHalfUpFloat1(item.getInfluenceValue()/10000.0f)) + "W");
        } else {
            // Values below the threshold are shown unchanged, with no unit.
            mTvValue.setText( item.getInfluenceValue()+"");
        }
        // Both non-empty parts are joined with " | ", and a single part shows alone. Two empty
        // parts clear the text so a recycled row does not keep the old line.
        if (!TextUtils.isEmpty(item.getCompanyName()) && !TextUtils.isEmpty(item.getPosition())) {
            mTvPlatform.setText(item.getCompanyName() + " | " + item.getPosition());
        } else if (!TextUtils.isEmpty(item.getCompanyName())) {
            mTvPlatform.setText(item.getCompanyName());
        } else if (!TextUtils.isEmpty(item.getPosition())) {
            mTvPlatform.setText(item.getPosition());
        } else {
            mTvPlatform.setText("");
        }
        UserInfo user = AppUtils2.userInfo;
        // The current user's own row shows the details state whatever its follow flag is. When the
        // static user is null, this branch is skipped.
        if (user != null && user.getUserID() == item.getUid()) {
            mTvFocus.setText("查看详情");
            mTvFocus.setTextSize(11f);
            mTvFocus.setTextColor(mContext.getResources().getColor(R.color.white));
            mTvFocus.setBackgroundResource(R.drawable.shape_bt_rank_profile_green);
        } else if (item.getIsFocus() == 1) {
            mTvFocus.setText("已关注");
            mTvFocus.setTextColor(mContext.getResources().getColor(R.color.color_525264));
            mTvFocus.setBackgroundResource(R.drawable.shape_rank_selecter);
            mTvFocus.setTextSize(12f);
        } else {
            mTvFocus.setText("+关注");
            mTvFocus.setTextColor(mContext.getResources().getColor(R.color.white));
            mTvFocus.setBackgroundResource(R.drawable.shape_bt_rank_focus_blue);
            mTvFocus.setTextSize(12f);
        }
        // The labels use the list style, as in RankStatsAdapter.
        mLabelTextView.setLabelList(item.getLabels(), GroupLabelView.LabelStyle.LIST);
    }

    /**
     * Binds normally and then hides the follow button. convert never makes the button visible
     * again, so it stays hidden on this holder until something else shows it.
     */
    public void convertHidingCount(BaseViewHolder holder, AnalysisRankInfo item) {
        convert(holder, item);
        TextView mTvFocus = holder.getView(R.id.tv_focus);
        mTvFocus.setVisibility(View.GONE);
    }
}
