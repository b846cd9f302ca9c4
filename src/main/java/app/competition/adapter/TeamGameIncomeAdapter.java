/*
 * Binds a ranked income list: rank badge and background, rank change, this-month excess rate,
 * author, a trade action tag, and a fail-reason button. Fields set by the caller steer the
 * binding. isTeamMode switches to a plainer team layout. listMode 1 enables the button and the
 * reached tag. highlightPosition tints one row from rank 4 down. The trade tag is shown only when
 * tradeDate equals today. Tapping the button opens a dialog with that row's fail reason.
 */
package app.competition.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenveto.R;
import com.fenveto.common.ctrl.customdialog.CustomDialog;
import com.fenveto.common.entity.TeamGameIncomeListEntity;

import java.util.List;

import app.parser.DateUtils;
import app.ui.DensityUtils;
import app.ui.NumberFormatter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class TeamGameIncomeAdapter extends BaseQuickAdapter<TeamGameIncomeListEntity, BaseViewHolder> {
    /**
     * The constructor sets this to 1. Only 1 enables the fail-reason button and the reached tag.
     */
    public int listMode;
    /**
     * -1 highlights no row. Only positions 3 and later can be tinted, because the top three rows
     * set their own backgrounds.
     */
    public int highlightPosition = -1;
    /**
     * An empty value skips the today check and leaves the tag's visibility unchanged.
     */
    public String tradeDate = "";
    public boolean isTeamMode = false;

    public TeamGameIncomeAdapter(int layoutResId, List<TeamGameIncomeListEntity> data) {
        super(layoutResId, data);
        listMode = 1;
    }

    @Override
    public void convert(final BaseViewHolder holder, final TeamGameIncomeListEntity item) {
        ImageView ivRankIcon = holder.getView(R.id.iv_rank_icon);
        TextView tvRank = holder.getView(R.id.tv_rank);
        TextView tvTradeAction = holder.getView(R.id.tv_trade_action);
        TextView tvIncomeRate = holder.getView(R.id.tv_income_rate);
        TextView tvName = holder.getView(R.id.tv_name);
        TextView tvAuthor = holder.getView(R.id.tv_author);
        TextView tvRankChange = holder.getView(R.id.tv_rank_change);
        ImageView ivRankChangeIcon = holder.getView(R.id.iv_rank_change_icon);
        LinearLayout layoutBtn = holder.getView(R.id.ll_btn);
        ImageView ivReachedTag = holder.getView(R.id.iv_reached_tag);
        LinearLayout llInfoArea = holder.getView(R.id.ll_info_area);
        LinearLayout llDataArea = holder.getView(R.id.ll_data_area);
        // The layout position gives the displayed rank. Positions 0 to 2 show medal icons. Later
        // rows show position plus one, so position 3 shows "4".
        int position = holder.getLayoutPosition();
        if (position == 0) {
            ivRankIcon.setVisibility(View.VISIBLE);
            ivRankIcon.setImageResource(R.drawable.ic_rank_sole_gold1);
            // Outside team mode, each of the top three rows gets its own background color. In team
            // mode they are white.
            if (!isTeamMode) {
                holder.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.bg_color_ffd7a2));
            } else {
                holder.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            }
            tvRank.setVisibility(View.GONE);
        } else if (position == 1) {
            ivRankIcon.setVisibility(View.VISIBLE);
            ivRankIcon.setImageResource(R.drawable.ic_rank_sole_gold2);
            if (!isTeamMode) {
                holder.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.bg_E9E9E9));
            } else {
                holder.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            }
            tvRank.setVisibility(View.GONE);
        } else if (position == 2) {
            ivRankIcon.setVisibility(View.VISIBLE);
            ivRankIcon.setImageResource(R.drawable.ic_rank_sole_gold3);
            if (!isTeamMode) {
                holder.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.bg_d6c9b0));
            } else {
                holder.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            }
            tvRank.setVisibility(View.GONE);
        } else {
            ivRankIcon.setVisibility(View.GONE);
            tvRank.setVisibility(View.VISIBLE);
            tvRank.setText(String.valueOf(position + 1));
            if (position == highlightPosition) {
                holder.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.blue_e8f2ff));
            } else {
                holder.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            }
        }

        // A rise shows the count in red with an up icon. A drop shows the absolute value in green,
        // so -2 shows "2". No change shows a dash.
        if (item.getRankChange() > 0) {
            ivRankChangeIcon.setImageResource(R.mipmap.ic_rank_up);
            tvRankChange.setTextColor(mContext.getResources().getColor(R.color.color_ff3759));
            tvRankChange.setText(String.valueOf(item.getRankChange()));
        } else if (item.getRankChange() < 0) {
            ivRankChangeIcon.setImageResource(R.mipmap.ic_rank_down);
            tvRankChange.setTextColor(mContext.getResources().getColor(R.color.color_27BC34));
            tvRankChange.setText(String.valueOf(Math.abs(item.getRankChange())));
        } else {
            ivRankChangeIcon.setImageResource(R.mipmap.ic_rank_equal);
            tvRankChange.setTextColor(mContext.getResources().getColor(R.color.color_rank_equal));
            tvRankChange.setText("-");
        }
        tvIncomeRate.setText(NumberFormatter.formatSignedPercentSmallSign(item.getSinceThisMonthExcessRate()));
        tvName.setText(item.getCombName());
        // The company abbreviation is appended after " | " only when it is not empty.
        if (TextUtils.isEmpty(item.getCombAuthorCompanyAbbr())) {
            tvAuthor.setText(item.getCombAuthorName());
        } else {
            tvAuthor.setText(item.getCombAuthorName() + " | " + item.getCombAuthorCompanyAbbr());
        }
        if (!TextUtils.isEmpty(tradeDate)) {
            // Dashes are stripped so that both dates parse to integers and compare by value. A
            // value that is not numeric after stripping throws NumberFormatException.
            int day = Integer.valueOf(tradeDate.replace("-", ""));
            int today = Integer.valueOf(DateUtils.getTodayDate().replace("-", ""));
            if (day == today) {
                tvTradeAction.setVisibility(View.VISIBLE);
                // Order flag 1 gets the red tag. Any other value gets the blue tag.
                if (item.getOrderFlag() == 1) {
                    tvTradeAction.setText("调仓");
                    tvTradeAction.setBackgroundResource(R.drawable.bg_red_tag);
                    tvTradeAction.setTextColor(mContext.getResources().getColor(R.color.color_ff564b));
                } else {
                    tvTradeAction.setText("看持仓");
                    tvTradeAction.setBackgroundResource(R.drawable.bg_blue_tag);
                    tvTradeAction.setTextColor(mContext.getResources().getColor(R.color.white));
                }
            } else {
                tvTradeAction.setVisibility(View.INVISIBLE);
            }
        }
        // With order flag 1, the reached tag hides, and in list mode 1 the button shows when the
        // reach flag is 0. Otherwise the button becomes INVISIBLE, and in list mode 1 the reached
        // tag follows the reach flag.
        if (item.getOrderFlag() == 1) {
            ivReachedTag.setVisibility(View.GONE);
            if (listMode == 1) {
                holder.addOnClickListener(R.id.ll_btn);
                layoutBtn.setVisibility(item.getIsReach() == 0 ? View.VISIBLE : View.GONE);
            }
        } else {
            if (listMode == 1) {
                ivReachedTag.setVisibility(item.getIsReach() == 0 ? View.VISIBLE : View.GONE);
            }
            layoutBtn.setVisibility(View.INVISIBLE);
        }
        // A reach flag of -1 hides both the tag and the button, overriding the branches above.
        if (item.getIsReach() == -1) {
            ivReachedTag.setVisibility(View.GONE);
            layoutBtn.setVisibility(View.GONE);
        }
        int marginStart = DensityUtils.dipToPx(mContext, 10F);
        int padding = DensityUtils.dipToPx(mContext, 12F);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) llDataArea.getLayoutParams();
        // Team mode styles the trade tag whatever the date is. It hides the author when the user
        // data flag is 0, drops the start padding, gives the data area weight 2, and hides the
        // button.
        if (isTeamMode) {
            if (item.getOrderFlag() == 1) {
                tvTradeAction.setText("调仓");
                tvTradeAction.setBackgroundResource(R.drawable.bg_red_tag);
                tvTradeAction.setTextColor(mContext.getResources().getColor(R.color.color_ff564b));
            } else {
                tvTradeAction.setText("看持仓");
                tvTradeAction.setBackgroundResource(R.drawable.bg_blue_tag);
                tvTradeAction.setTextColor(mContext.getResources().getColor(R.color.white));
            }
            if (item.getUserDataFlag() == 0) {
                tvAuthor.setVisibility(View.GONE);
            } else {
                tvAuthor.setVisibility(View.VISIBLE);
            }
            llInfoArea.setPadding(0, padding, 0, padding);
            params.weight = 2;
            layoutBtn.setVisibility(View.GONE);
        } else {
            // Outside team mode, the info area gets a 10dp start padding and the data area gets
            // weight 1.5.
            llInfoArea.setPadding(marginStart, padding, 0, padding);
            params.weight = 1.5f;
        }
        llDataArea.setLayoutParams(params);
        // Set on every bind, so the last listener set serves all rows. The button reaches it only
        // after being registered with addOnClickListener above.
        setOnItemChildClickListener((adapter, view, position1) -> showFailReason(adapter, view, position1));
    }

    /**
     * 显示废单原因
     */
    private void showFailReason(BaseQuickAdapter adapter, View view, int position) {
        CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
        builder.setTitle("提示");
        // Reads the fail reason of the tapped row, using its adapter position.
        builder.setMessage(mData.get(position).getFailReason());
        builder.setNegativeButton("知道了", (dialog, which) -> dialog.dismiss());
        builder.showDialog();
    }

    /**
     * This setter, setListMode and setTradeDate only store their value. Rows use it when they are
     * next bound.
     */
    public void setTeamMode(boolean teamMode) {
        isTeamMode = teamMode;
    }

    public void setListMode(int listMode) {
        this.listMode = listMode;
    }

    /**
     * Refreshes every row so that both the old and the new highlighted rows redraw.
     */
    public void setHighlightPosition(int highlightPosition) {
        this.highlightPosition = highlightPosition;
        notifyDataSetChanged();
    }

    public void setTradeDate(String tradeDate) {
        this.tradeDate = tradeDate;
    }
}
