/*
 * Binds one week cell of a task progress strip, where a cell's week number is its layout position
 * plus one. Each status picks the background, icon and text color: -1 is not started, 1 is
 * finished, and any other value is unfinished, with the current week highlighted in blue. For
 * unfinished weeks, displayMode chooses between a task count out of two and a status icon. The
 * last cell drops its right margin.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenveto.R;
import com.fenveto.common.entity.TaskProgressInfo;

import java.util.List;

import app.ui.DensityUtils;

public class TaskProgressAdapter extends BaseQuickAdapter<TaskProgressInfo, BaseViewHolder> {

    /**
     * 1 shows the "(progress/2)" count for unfinished weeks; any other value shows an icon. The
     * setters below only store values, so rows pick them up the next time they are bound.
     */
    public int displayMode = 1;
    /**
     * One-based week, compared with each cell's layout position plus one.
     */
    public int currentWeek = 1;

    public TaskProgressAdapter(int layoutResId, List<TaskProgressInfo> data) {
        super(layoutResId, data);

    }

    @Override
    public void convert(BaseViewHolder helper, final TaskProgressInfo info) {
        TextView tvWeek = helper.getView(R.id.tv_week);
        LinearLayout llWeek = helper.getView(R.id.ll_week);
        ImageView ivStatus = helper.getView(R.id.iv_status);
        TextView tvStatus = helper.getView(R.id.tv_status);
        TextView tvTaskCount = helper.getView(R.id.tv_task_count);

        // Example: the item at layout position 2 is labelled week 3 and counts as current when
        // currentWeek is 3.
        int position = helper.getLayoutPosition() + 1;

        tvWeek.setText("第" + position + "周");
        // Reset before branching because a recycled view may still show a count with the icon
        // hidden. The not-started and finished branches rely on these defaults.
        tvTaskCount.setVisibility(View.GONE);
        ivStatus.setVisibility(View.VISIBLE);
        if (info.getStatus() == -1) {
            llWeek.setBackgroundResource(R.drawable.chat_bg_box_grey);
            ivStatus.setImageResource(R.drawable.icon_task_status_grey);
            tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.common_triple_color));
            tvStatus.setText("未开始");
        } else if (info.getStatus() == 1) {
            llWeek.setBackgroundResource(R.drawable.chat_bg_box_green);
            ivStatus.setImageResource(R.drawable.icon_task_status_green);
            tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.common_fund_chg_green_color));
            tvStatus.setText("已完成");
        } else {
            tvStatus.setText("未完成");
            if (currentWeek == position) {
                llWeek.setBackgroundResource(R.drawable.chat_bg_box_blue);
                tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.common_faint_blue_color));
                // Example: currentWeek 3, status 0, progress 1 and displayMode 1 show "(1/2)" in
                // blue in place of the icon.
                if (displayMode == 1) {
                    tvTaskCount.setVisibility(View.VISIBLE);
                    tvTaskCount.setTextColor(ContextCompat.getColor(mContext, R.color.common_faint_blue_color));
                    tvTaskCount.setText("(" + info.getTaskProgress() + "/2" + ")");
                    ivStatus.setVisibility(View.GONE);
                } else {
                    ivStatus.setVisibility(View.VISIBLE);
                    ivStatus.setImageResource(R.drawable.icon_task_status_blue);
                }
            } else {
                llWeek.setBackgroundResource(R.drawable.chat_bg_box_grey);
                tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.common_triple_color));
                if (displayMode == 1) {
                    tvTaskCount.setVisibility(View.VISIBLE);
                    tvTaskCount.setTextColor(ContextCompat.getColor(mContext, R.color.common_triple_color));
                    tvTaskCount.setText("(" + info.getTaskProgress() + "/2" + ")");
                    ivStatus.setVisibility(View.GONE);
                } else {
                    tvTaskCount.setVisibility(View.GONE);
                    ivStatus.setVisibility(View.VISIBLE);
                    ivStatus.setImageResource(R.drawable.icon_task_status_red_circle);
                }
            }

        }
        // The cast assumes the row sits in a RecyclerView. The margin is set on every bind, so a
        // recycled row that was once last gets its 12 dp gap back.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) helper.itemView.getLayoutParams();
        if (helper.getLayoutPosition() == getData().size() - 1) {
            layoutParams.rightMargin = 0;
        } else {
            layoutParams.rightMargin = DensityUtils.dpToPx(mContext, 12.0F);
        }
        helper.itemView.setLayoutParams(layoutParams);

    }

    public void setCurrentWeek(int currentWeek) {
        this.currentWeek = currentWeek;
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }
}
