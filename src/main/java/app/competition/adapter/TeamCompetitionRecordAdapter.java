/*
 * Lists competition records grouped into intervals, with a header above the first row of each
 * interval, followed by a footer or an empty-state row. Each row's interval is compared with the
 * previous row's interval, read from the data by position. Dividers hide on the last row and where
 * intervals change.
 */
package app.competition.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenveto.R;
import com.fenveto.common.entity.TeamCompetitionRecordEntity;

import java.util.List;

import app.ui.NumberFormatter;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

// 大赛战绩
public class TeamCompetitionRecordAdapter extends BaseMultiItemQuickAdapter<TeamCompetitionRecordEntity, BaseViewHolder> {

    /**
     * Interval of the row before the one being bound, read from the data at bind time, so headers
     * do not depend on the order rows are bound in.
     */
    public String lastInterval = "";

    /**
     * Every data row uses the record type. The other types cover the footers and the empty state.
     */
    public int recordViewType = 2;
    public int footerLoadingViewType = 3;
    public int footerEmptyViewType = 4;
    public int emptyViewType = 5;

    /**
     * True shows the loading footer after the data, false shows the empty footer.
     */
    public boolean footerVisible = false;

    public TeamCompetitionRecordAdapter(List<TeamCompetitionRecordEntity> data) {
        super(data);
        addItemType(recordViewType, R.layout.item_my_team);
        addItemType(footerLoadingViewType, R.layout.item_footer_loading);
        addItemType(footerEmptyViewType, R.layout.item_footer_common_empty);
        addItemType(emptyViewType, R.layout.empty_view);
    }

    public void setFooterVisible(boolean visible) {
        this.footerVisible = visible;
    }

    @Override
    public int getItemViewType(int position) {
        // No data gives the empty type. With 5 records, positions 0 to 4 are records and position
        // 5 is the footer.
        if (mData.size() != 0) {
            if (position < mData.size()) {
                return recordViewType;
            } else {
                return footerVisible ? footerLoadingViewType : footerEmptyViewType;
            }
        } else {
            return emptyViewType;
        }
    }

    @Override
    public void convert(final BaseViewHolder holder, final TeamCompetitionRecordEntity item) {
        int itemViewType = getItemViewType(holder.getAdapterPosition());
        if (itemViewType == recordViewType) {
            LinearLayout layoutInterval = holder.getView(R.id.ll_interval);
            TextView tvInterval = holder.getView(R.id.tv_interval);
            TextView tvScore = holder.getView(R.id.tv_score);
            TextView tvRank = holder.getView(R.id.tv_rank);
            TextView tvRate = holder.getView(R.id.tv_excess_rate);
            TextView tvName = holder.getView(R.id.tv_name);
            TextView tvTypeDesc = holder.getView(R.id.tv_industry);
            ImageView ivIcon = holder.getView(R.id.iv_icon);
            View vLine = holder.getView(R.id.v_divider);
            String interval = item.getInterval();
            // Row 0 compares against an empty string, so it gets a header unless its own interval
            // is also empty.
            lastInterval = holder.getAdapterPosition() > 0 ? mData.get(holder.getAdapterPosition() - 1).getInterval() : "";

            // Positive scores get a plus sign, so 5 shows "+5". Zero and negative scores print
            // unchanged, for example "-3".
            if (item.getScore() > 0) {
                tvScore.setText("+" + item.getScore());
            } else {
                tvScore.setText(String.valueOf(item.getScore()));
            }
            tvRate.setText(NumberFormatter.formatSignedPercentSmallSign(item.getSinceThisMonthExcessRate()));
            tvRank.setText("NO." + item.getRank());
            tvName.setText(item.getCombName());
            tvTypeDesc.setText(item.getIndustryName());

            // This applies to rows that are neither first nor among the last two. The divider
            // hides when the previous interval differs from the next one. For example, with
            // intervals A, A, B at positions 0 to 2 of a longer list, position 1 compares A with B
            // and hides its divider.
            if (holder.getLayoutPosition() != 0 && holder.getLayoutPosition() + 1 < mData.size() - 1) {
                if (!lastInterval.equals(mData.get(holder.getAdapterPosition() + 1).getInterval())) {
                    vLine.setVisibility(View.INVISIBLE);
                } else {
                    vLine.setVisibility(View.VISIBLE);
                }
            }
            if (holder.getLayoutPosition() == mData.size() - 1) {
                // 最后一个
                vLine.setVisibility(View.INVISIBLE);
            }
            // A new interval shows the header and forces the divider visible, overriding the
            // checks above. The first row uses a different icon from later headers.
            if (!lastInterval.equals(interval)) {
                layoutInterval.setVisibility(View.VISIBLE);
                vLine.setVisibility(View.VISIBLE);
                if (holder.getLayoutPosition() > 0) {
                    ivIcon.setImageResource(R.mipmap.ic_packup);
                } else {
                    ivIcon.setImageResource(R.mipmap.ic_spread);
                }
                tvInterval.setText(interval);
            } else {
                layoutInterval.setVisibility(View.GONE);
            }
            lastInterval = interval;
        }
    }

}
