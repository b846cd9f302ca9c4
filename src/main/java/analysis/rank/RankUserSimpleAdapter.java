/*
 * Binds a slim ranking row: a badge or number for the rank, the name, the avatar, a company and
 * position line, and a three-state follow button. It shows no values or labels. The follow button
 * is the only child click target, and its state depends first on whether the row belongs to the
 * current static user and then on the follow flag.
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
import com.fenveto.widget.MeixUserHeadView;

import java.util.List;

import app.parser.AppUtils2;

public class RankUserSimpleAdapter extends BaseQuickAdapter<AnalysisRankInfo, BaseViewHolder> {
    public RankUserSimpleAdapter(int layoutResId, @Nullable List<AnalysisRankInfo> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder holder, AnalysisRankInfo item) {
        // Registered on every bind so the host's child-click listener receives taps on the follow
        // button.
        holder.addOnClickListener(R.id.tv_focus);
        TextView mTvRank = holder.getView(R.id.tv_rank);
        ImageView mIvRank = holder.getView(R.id.iv_rank);
        TextView mTvName = holder.getView(R.id.tv_name);
        TextView mTvPlatform = holder.getView(R.id.tv_platform_name);
        TextView mTvFocus = holder.getView(R.id.tv_focus);
        // The top three ranks show a badge instead of a number
        if (item.getRank() == 1) {
            // Each branch sets the visibility of both rank views, because a recycled holder may
            // still show the badge or the number from another row.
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
            // Any rank outside 1 to 3 shows as text, including 0.
            mTvRank.setVisibility(View.VISIBLE);
            mIvRank.setVisibility(View.GONE);
            mTvRank.setText( item.getRank()+"");
        }
        mTvName.setText(item.getUserName());
        MeixUserHeadView mIvHead = holder.getView(R.id.iv_head);
        // The head URL, flag and pendant URL are passed together in one call.
        mIvHead.setHeadPendantDelayed(item.getHeadUrl(), item.getVuserFlag(), item.getPendantUrl());

        // When both parts are non-empty they are joined with " | ", otherwise the non-empty one is
        // shown. When both are empty the text is cleared. For example, position "Y" alone gives
        // "Y".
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
        // A row matching the current user's id shows the details state and ignores the follow
        // flag. A null static user skips this branch.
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
    }

    /**
     * Binds the row and then hides the follow button. convert does not restore its visibility, so
     * it stays hidden on this holder until shown elsewhere.
     */
    public void convertHidingCount(BaseViewHolder holder, AnalysisRankInfo item) {
        convert(holder, item);
        TextView mTvFocus = holder.getView(R.id.tv_focus);
        mTvFocus.setVisibility(View.GONE);
    }
}
