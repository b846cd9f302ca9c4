/*
 * Renders a leaderboard row for either a user or a team, with rank, score, combination name,
 * rank-change arrow and avatar. displayMode chooses between the user fields and the team fields,
 * and selectedPosition highlights one row. Both of their setters rebind every row, while
 * setRankFromOne only takes effect at the next bind.
 */
package app.competition.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenveto.R;
import com.fenveto.common.entity.TeamCompetitionScoreEntity;

import java.util.List;

import app.data.common.ImageLoader;

public class TeamCompetitionScoreAdapter extends BaseQuickAdapter<TeamCompetitionScoreEntity, BaseViewHolder> {
    public boolean rankFromOne;  // true Rank从1 开始，false Rank从4开始
    /**
     * -1 matches no layout position, so nothing is highlighted at first. The value is compared
     * with layout positions, which count header rows.
     */
    public int selectedPosition = -1;
    public int displayMode = 1; //1:展示用户，其他:展示战队

    public TeamCompetitionScoreAdapter(int layoutResId, List<TeamCompetitionScoreEntity> data) {
        super(layoutResId, data);
    }

    public void setDisplayMode(int mode) {
        this.displayMode = mode;
        notifyDataSetChanged();
    }

    @Override
    public void convert(BaseViewHolder holder, TeamCompetitionScoreEntity item) {
        ImageView isupOrdown = holder.getView(R.id.isupOrdown);
        TextView changeNum = holder.getView(R.id.changeNum);
        TextView tvYield = holder.getView(R.id.tvYield);
        TextView scoreName = holder.getView(R.id.scoreName);
        TextView combName = holder.getView(R.id.combName);
        TextView tvName = holder.getView(R.id.tvName);
        TextView tvRank = holder.getView(R.id.tvRank);
        ImageView scoreIcon = holder.getView(R.id.scoreIcon);

        // The rank is derived from layout position (less the header rows), not read from the entity, so data must already
        // be in rank order; with rankFromOne false, position 0 shows "4" and position 5 shows "9".
        if (rankFromOne) {
            // Subtracting getHeaderLayoutCount makes the first data row show 1 even when headers
            // sit above it. For example, with one header, layout position 1 shows 1 - 1 + 1 = 1.
            tvRank.setText(String.valueOf(holder.getLayoutPosition() - getHeaderLayoutCount() + 1));
        } else {
            tvRank.setText(String.valueOf(holder.getLayoutPosition() + 4));
        }
        scoreName.setText(String.valueOf(item.getScore()));
        combName.setText(item.getCombName());
        isupOrdown.setImageResource(R.mipmap.score_up);
        if (holder.getLayoutPosition() == selectedPosition) {
            holder.getConvertView().setBackgroundColor(mContext.getResources().getColor(R.color.blue_edf1f9));
        } else {
            holder.getConvertView().setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }
        // A positive change shows the up arrow in orange. A negative change shows the down arrow
        // in green with its absolute value, so -3 shows 3. Zero shows a neutral icon and a dash.
        if (item.getRankChange() > 0) {
            isupOrdown.setImageResource(R.mipmap.score_up);
            changeNum.setTextColor(mContext.getResources().getColor(R.color.orange_ff6d46));
            changeNum.setText(String.valueOf(item.getRankChange()));
        } else if (item.getRankChange() < 0) {
            isupOrdown.setImageResource(R.mipmap.score_down);
            changeNum.setTextColor(mContext.getResources().getColor(R.color.green_30bc65));
            changeNum.setText(String.valueOf(Math.abs(item.getRankChange())));
        } else {
            isupOrdown.setImageResource(R.mipmap.score_white);
            changeNum.setTextColor(mContext.getResources().getColor(R.color.gray_a5a9b7));
            changeNum.setText("-");
        }
        // In user mode the company line is hidden when the abbreviation is null or empty. In team
        // mode the same view shows the view count with its suffix. Both modes load the avatar from
        // getHeadUrl, through the user head loader or the team head loader respectively.
        if (displayMode == 1) {
            ImageLoader.loadUserHead(mContext, item.getHeadUrl(), scoreIcon);
            tvName.setText(item.getUserName());
            if (TextUtils.isEmpty(item.getCompanyAbbr())) {
                tvYield.setVisibility(View.GONE);
            } else {
                tvYield.setVisibility(View.VISIBLE);
            }
            tvYield.setText(item.getCompanyAbbr());
        } else {
            tvName.setText(item.getTeamName());
            tvYield.setText(item.getTeamView() + "人浏览");
            ImageLoader.loadTeamHead(mContext, item.getHeadUrl(), scoreIcon);
        }
        // Taps on the combination name are delivered as child clicks to the adapter's listener.
        holder.addOnClickListener(R.id.combName);
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    /**
     * There is no notifyDataSetChanged here, so rows already bound keep their rank text until they
     * are rebound.
     */
    public void setRankFromOne(boolean rankFromOne) {
        this.rankFromOne = rankFromOne;
    }
}
