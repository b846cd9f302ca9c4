/*
 * Binds one ranking row: a badge or number for the rank, the avatar, the name, a company and
 * position line, a follow button, two rate values with captions and the labels. The caption prefix
 * comes from the period field, which all rows share and setPeriod changes. The follow button has
 * three states, chosen by whether the row is the current user and then by the follow flag. Clicks
 * on the button and on the two rate blocks reach the base adapter's child-click listener.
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

public class RankStatsAdapter extends BaseQuickAdapter<AnalysisRankInfo, BaseViewHolder> {
    /**
     * Both rate captions start with this prefix. setPeriod does not redraw anything, so rows
     * already on screen keep the old captions until they are rebound.
     */
    public String period = "今年";

    public RankStatsAdapter(int layoutResId, @Nullable List<AnalysisRankInfo> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder holder, AnalysisRankInfo item) {
        // These targets are registered on every bind, and the host tells them apart by view id.
        holder.addOnClickListener(R.id.tv_focus)
                .addOnClickListener(R.id.ll_yield_rate)
                .addOnClickListener(R.id.ll_excess_rate);
        TextView mTvRank = holder.getView(R.id.tv_rank);
        ImageView mIvRank = holder.getView(R.id.iv_rank);
        TextView mTvName = holder.getView(R.id.tv_name);
        TextView mTvPlatform = holder.getView(R.id.tv_platform_name);
        TextView mTvFocus = holder.getView(R.id.tv_focus);
        TextView mTvYieldRate = holder.getView(R.id.tv_yield_rate);
        TextView mTvExcessRate = holder.getView(R.id.tv_excess_rate);
        TextView mTvYieldTitle = holder.getView(R.id.tv_yield_title);
        TextView mTvExcessTitle = holder.getView(R.id.tv_excess_title);
        GroupLabelView mLabelView = holder.getView(R.id.group_label_view);
        // With the default period, the captions read "今年收益" and "今年超额".
        mTvYieldTitle.setText(period + "收益");
        mTvExcessTitle.setText(period + "超额");
        // The top three ranks show a badge instead of a number
        if (item.getRank() == 1) {
            mTvRank.setVisibility(View.GONE);
            // Both rank views get their visibility set in every branch, because a recycled holder
            // may have shown the other form.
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
            // Ranks outside 1 to 3, including 0 or negative values, are shown as plain text.
            mTvRank.setVisibility(View.VISIBLE);
            mIvRank.setVisibility(View.GONE);
            mTvRank.setText( item.getRank()+"");
        }
        mTvName.setText(item.getUserName());
        MeixUserHeadView mIvHead = holder.getView(R.id.iv_head);
        mIvHead.setHeadPendantDelayed(item.getHeadUrl(), item.getVuserFlag(), item.getPendantUrl());
        // Both parts are joined with " | " when both are non-empty, and one part shows alone when
        // the other is empty. The empty string clears a recycled row's old text. For example,
        // company "X" with an empty position gives "X".
        if (!TextUtils.isEmpty(item.getCompanyName()) && !TextUtils.isEmpty(item.getPosition())) {
            mTvPlatform.setText(item.getCompanyName() + " | " + item.getPosition());
        } else if (!TextUtils.isEmpty(item.getCompanyName())) {
            mTvPlatform.setText(item.getCompanyName());
        } else if (!TextUtils.isEmpty(item.getPosition())) {
            mTvPlatform.setText(item.getPosition());
        } else {
            mTvPlatform.setText("");
        }

        // When the static user is null, the own-entry state cannot match and the button falls
        // through to a follow state.
        UserInfo user = AppUtils2.userInfo;
        // A match on the current user takes priority over the follow flag. Each branch sets its
        // own text size, 11 or 12, so a recycled button never keeps the wrong size.
        if (user != null && user.getUserID() == item.getUid()) {
            mTvFocus.setText("查看详情");
            mTvFocus.setTextColor(mContext.getResources().getColor(R.color.white));
            mTvFocus.setBackgroundResource(R.drawable.shape_bt_rank_profile_green);
            mTvFocus.setTextSize(11f);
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
        // Both rates go through the same signed percent formatter.
        mTvYieldRate.setText(NumberFormatter.formatSignedPercentSmallSign(item.getYieldRate()));
        mTvExcessRate.setText(NumberFormatter.formatSignedPercentSmallSign(item.getExcessRate()));
        mLabelView.setLabelList(item.getLabels(), GroupLabelView.LabelStyle.LIST);
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    /**
     * Binds the row as usual and then hides the follow button. convert never sets that button's
     * visibility, so it stays hidden on this holder until something makes it visible.
     */
    public void convertHidingCount(BaseViewHolder holder, AnalysisRankInfo item) {
        convert(holder, item);
        TextView mTvFocus = holder.getView(R.id.tv_focus);
        mTvFocus.setVisibility(View.GONE);
    }
}
