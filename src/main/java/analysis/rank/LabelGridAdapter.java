/*
 * Binds each label entry as a chip in a single fixed style. The label name is set, the percent
 * caption is hidden and the select icon is made invisible. The chip background and text color
 * follow the item's selected flag, and the container's bottom margin is set to 6dp on each bind.
 * It matches the mode 0 branch of LabelSelectAdapter.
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

public class LabelGridAdapter extends BaseQuickAdapter<SystemLableInfo, BaseViewHolder> {

    public LabelGridAdapter(int layoutResId, @Nullable List<SystemLableInfo> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder holder, SystemLableInfo item) {
        // The select icon is registered as a child click target, so RankFilterGridAdapter's
        // child-click forwarding checks for this id.
        holder.addOnClickListener(R.id.iv_select)
                .setText(R.id.tv_filter_label, item.getLabelName());
        TextView mTvLabel = holder.getView(R.id.tv_filter_label);
        TextView mTvPercent = holder.getView(R.id.tv_rank);
        RelativeLayout mContainer = holder.getView(R.id.rl_container);
        ImageView mIvSelect = holder.getView(R.id.iv_select);
        // The cast requires the container's parent in the item layout to be a FrameLayout; any
        // other parent throws ClassCastException here.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mContainer.getLayoutParams();
        int bottomMargin = DensityUtils.dpToPx(mContext, 6f);
        // Visibility is set on every bind because holders are recycled. INVISIBLE keeps the icon's
        // layout space, unlike GONE.
        mTvPercent.setVisibility(View.GONE);
        mIvSelect.setVisibility(View.INVISIBLE);
        if (item.isSelected()) {
            mContainer.setBackgroundResource(R.drawable.shape_rank_first_selected);
            mTvLabel.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            mContainer.setBackgroundResource(R.drawable.shape_rank_selecter);
            mTvLabel.setTextColor(mContext.getResources().getColor(R.color.color_252530));
        }
        // Setting the params again, rather than only changing the field, makes the new margin take
        // effect in layout.
        params.bottomMargin = bottomMargin;
        mContainer.setLayoutParams(params);
    }
}
