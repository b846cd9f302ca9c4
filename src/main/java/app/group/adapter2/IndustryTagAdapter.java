/*
 * Draws a row of industry tags in a RecyclerView and highlights the tag at selectedPosition. The
 * compact flag switches between two styles, which differ in text size, padding, backgrounds, the
 * marker icon on the selected tag and edge margins. Each bind sets the background, text colour,
 * marker visibility, size, padding and margins, so a recycled view is fully restyled.
 * setSelectedPosition rebinds every row, while setCompact only stores the flag, so it is set
 * before the list is shown.
 */
package app.group.adapter2;

import com.fenveto.R;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenveto.common.entity.IndustryEntity;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import app.ui.DensityUtils;

public class IndustryTagAdapter extends BaseQuickAdapter<IndustryEntity, BaseViewHolder> {
    public int selectedPosition = 0; // 默认选中第一个
    public boolean compact = false;  // 是否压缩模式

    public IndustryTagAdapter(int layoutResId, List<IndustryEntity> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, IndustryEntity item) {
        TextView tvTag = helper.getView(R.id.item_text);
        tvTag.setText(item.getIndustryName());
        ImageView iv_sign = helper.getView(R.id.iv_sign);
        // Uses the layout position to decide the selected tag.
        if (helper.getLayoutPosition() == selectedPosition) {
            // In compact mode the selected tag has no marker and a hollow orange background;
            // otherwise it gets a white-filled stroke and the marker is shown.
            if (compact) {
                iv_sign.setVisibility(View.GONE);
                tvTag.setBackgroundResource(R.drawable.btn_radius_orange_hollow);
                tvTag.setTextColor(mContext.getResources().getColor(R.color.color_f38724));
            } else {
                tvTag.setBackgroundResource(R.drawable.btn_radius_orange_stroke_white);
                tvTag.setTextColor(mContext.getResources().getColor(R.color.color_f55b22));
                iv_sign.setVisibility(View.VISIBLE);
            }
        } else {
            iv_sign.setVisibility(View.GONE);
            if (compact) {
                tvTag.setBackgroundResource(R.drawable.btn_radius_orange_hollow_white);
            } else {
                tvTag.setBackgroundResource(R.drawable.dnychart_ranking_border);
            }
            tvTag.setTextColor(mContext.getResources().getColor(R.color.color_333333));
        }

        int lr12 = DensityUtils.dp2px(mContext, 12);
        int lr14 = DensityUtils.dp2px(mContext, 14);
        int tb4 = DensityUtils.dp2px(mContext, 4);
        int tb7 = DensityUtils.dp2px(mContext, 7);
        // setTextSize takes sp: compact uses 11sp with 14dp horizontal and 7dp vertical padding,
        // and normal uses 14sp with 12dp and 4dp.
        if (compact) {
            tvTag.setTextSize(11);
            tvTag.setPadding(lr14, tb7, lr14, tb7);
        } else {
            tvTag.setTextSize(14);
            tvTag.setPadding(lr12, tb4, lr12, tb4);
        }

        // The params are cast to RecyclerView.LayoutParams, so the item must sit in a
        // RecyclerView; they are changed in place and set back to request a new layout.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) helper.itemView.getLayoutParams();
        // Every tag gets 8dp above and below and an 8dp right gap, except that the last tag has no
        // right gap and, in normal mode, a 14dp right edge. In normal mode the first tag gets a
        // 14dp left edge. With three normal tags, left/right come out 14/8, 0/8, 0/14. A single
        // tag takes the last-tag branch.
        if (helper.getLayoutPosition() == mData.size() - 1) {
            if (compact) {
                params.setMargins(0, DensityUtils.dp2px(mContext, 8), 0, DensityUtils.dp2px(mContext, 8));
            } else {
                params.setMargins(0, DensityUtils.dp2px(mContext, 8), lr14, DensityUtils.dp2px(mContext, 8));
            }
        } else if (helper.getLayoutPosition() == 0) {
            if (compact) {
                params.setMargins(0, DensityUtils.dp2px(mContext, 8), DensityUtils.dp2px(mContext, 8), DensityUtils.dp2px(mContext, 8));
            } else {
                params.setMargins(lr14, DensityUtils.dp2px(mContext, 8), DensityUtils.dp2px(mContext, 8), DensityUtils.dp2px(mContext, 8));
            }
        } else {
            params.setMargins(0, DensityUtils.dp2px(mContext, 8), DensityUtils.dp2px(mContext, 8), DensityUtils.dp2px(mContext, 8));
        }
        helper.itemView.setLayoutParams(params);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    /**
     * Only stores the flag; rows change style when they are next bound.
     */
    public void setCompact(boolean compact) {
        this.compact = compact;
    }
}
