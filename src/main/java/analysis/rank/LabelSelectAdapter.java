/*
 * Binds a label chip in one of two modes fixed at construction. Mode 0 draws a plain chip whose
 * background and text color follow the selected flag. Any other mode also shows the select icon
 * and a top-percent caption on selected labels. It also gives unfolded labels the highlighted look
 * and 92dp of space below instead of 6dp. RankFilterAdapter passes each group's key as the mode,
 * so only key 0 groups get plain chips.
 */
package analysis.rank;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenveto.R;
import com.fenveto.common.entity.SystemLableInfo;

import java.util.List;

import app.ui.DensityUtils;

public class LabelSelectAdapter extends BaseQuickAdapter<SystemLableInfo, BaseViewHolder> {
    /**
     * 0 selects the plain style and every non-zero value selects the extended style. It is read
     * only in convert, so a change shows only on rows bound afterwards.
     */
    public int mode = 0;

    public LabelSelectAdapter(int layoutResId, @Nullable List<SystemLableInfo> data, int mode) {
        super(layoutResId, data);
        this.mode = mode;
    }

    @Override
    public void convert(BaseViewHolder holder, SystemLableInfo item) {
        holder.addOnClickListener(R.id.iv_select)
                .setText(R.id.tv_filter_label, item.getLabelName());
        TextView mTvLabel = holder.getView(R.id.tv_filter_label);
        TextView mTvPercent = holder.getView(R.id.tv_rank);
        RelativeLayout mContainer = holder.getView(R.id.rl_container);
        ImageView mIvSelect = holder.getView(R.id.iv_select);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mContainer.getLayoutParams();
        // 6dp is the default for both modes; only the extended branch can replace it.
        int bottomMargin = DensityUtils.dpToPx(mContext, 6f);
        if (mode == 0) {
            mTvPercent.setVisibility(View.GONE);
            mIvSelect.setVisibility(View.INVISIBLE);
            if (item.isSelected()) {
                mContainer.setBackgroundResource(R.drawable.shape_rank_first_selected);
                mTvLabel.setTextColor(mContext.getResources().getColor(R.color.white));
            } else {
                mContainer.setBackgroundResource(R.drawable.shape_rank_selecter);
                mTvLabel.setTextColor(mContext.getResources().getColor(R.color.color_252530));
            }
        } else {
            // An unfolded label keeps extra room below itself
            bottomMargin = item.isUnfold() ? DensityUtils.dpToPx(mContext, 92f) : DensityUtils.dpToPx(mContext, 6f);
            // Every view's state is set in both branches so a recycled chip does not keep the icon
            // or caption of its previous label.
            if (item.isSelected()) {
                mContainer.setBackgroundResource(R.drawable.shape_rank_first_selected);
                mIvSelect.setVisibility(View.VISIBLE);
                mTvLabel.setTextColor(mContext.getResources().getColor(R.color.white));
                mTvPercent.setVisibility(View.VISIBLE);
                // The caption comes from the label id, not the label name. For example, id 2 gives
                // "前10%".
                mTvPercent.setText(getTopPercentText(item.getLabelId()));
            } else {
                mContainer.setBackgroundResource(R.drawable.shape_rank_selecter);
                mIvSelect.setVisibility(View.INVISIBLE);
                mTvLabel.setTextColor(mContext.getResources().getColor(R.color.color_252530));
                mTvPercent.setVisibility(View.GONE);
            }
            // This runs after the selection branch and overrides it. An unfolded but unselected
            // label gets the highlighted background and white text, while its icon and caption
            // stay hidden.
            if (item.isUnfold()) {
                mContainer.setBackgroundResource(R.drawable.shape_rank_first_selected);
                mTvLabel.setTextColor(mContext.getResources().getColor(R.color.white));
            }
        }
        params.bottomMargin = bottomMargin;
        mContainer.setLayoutParams(params);
    }

    /**
     * Maps label ids 1 to 4 to fixed top-percent captions, for example 4 to "前50%". Any other id
     * returns an empty string, so a selected chip with such an id shows a visible but blank
     * caption.
     */
    public final String getTopPercentText(int labelId) {
        if (labelId == 1) {
            return "前5%";
        } else if (labelId == 2) {
            return "前10%";
        } else if (labelId == 3) {
            return "前30%";
        } else if (labelId == 4) {
            return "前50%";
        }
        return "";
    }
}
