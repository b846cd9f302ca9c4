/*
 * Shows selectable industry tags laid out three per row. Selected tags get the bcd9fe background
 * with red text, and the others get the eff3fe background with gray text. On every third tag, the
 * leftover screen width, split in two, becomes the tag's right margin.
 */
package app.combination.adapter;

import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.fenveto.R;
import com.fenveto.common.entity.ReportIndustryEntity;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import app.ui.DensityUtils;

public class IndustryTag3ColAdapter extends BaseQuickAdapter<ReportIndustryEntity, BaseViewHolder> {

    public IndustryTag3ColAdapter(int layoutResId, @Nullable List<ReportIndustryEntity> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, ReportIndustryEntity item) {
        TextView tag_tv = helper.getView(R.id.tag_tv);
        tag_tv.setText(item.getLabelName());
        // isSelect is read on every bind. Flipping the flag on the entity and notifying the
        // adapter is enough to restyle a tag.
        if (item.isSelect()) {
            tag_tv.setBackgroundResource(R.drawable.shape_rectangle_4dp_eyj_bcd9fe);
            tag_tv.setTextColor(mContext.getResources().getColor(R.color.color_ec2424_new));
        } else {
            tag_tv.setBackgroundResource(R.drawable.shape_review_tag_3px_eff3fe);
            tag_tv.setTextColor(mContext.getResources().getColor(R.color.gray_454f5a));
        }
        // space left over by three 107dp tags and the side paddings, split into two gaps
        int itemwidth = (DensityUtils.getScreenWidth(mContext) - DensityUtils.dpToPx(mContext, 14*2) - DensityUtils.dpToPx(mContext, 107) * 3) / 2;
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) tag_tv.getLayoutParams();
        // Only positions where position + 1 is divisible by 3 (2, 5, 8, ...) get the gap; all
        // others get 0. For example, a 360px screen at density 1 gives (360 - 28 - 321) / 2 = 5,
        // because the odd pixel is dropped by integer division.
        if (helper.getLayoutPosition() == 0 || (helper.getLayoutPosition() + 1) % 3 != 0) {
            layoutParams.rightMargin = 0;
        } else {
            layoutParams.rightMargin = itemwidth;
        }
        tag_tv.setLayoutParams(layoutParams);
    }
}
