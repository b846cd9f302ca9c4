/*
 * Binds label chips so that four fit across the screen, with 14dp margins at both list ends and
 * 8dp between chips, and styles each chip by its selected flag.
 */
package app.home.adapter;

import com.fenveto.R;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenveto.common.entity.AlbumDetailLabelEntity;

import java.util.List;

import app.ui.DensityUtils;

public class AlbumLabelAdapter extends BaseQuickAdapter<AlbumDetailLabelEntity, BaseViewHolder> {

    public AlbumLabelAdapter(int id, List<AlbumDetailLabelEntity> list) {
        super(id, list);
    }

    @Override
    public void convert(BaseViewHolder helper, AlbumDetailLabelEntity item) {
        TextView tv_label_name = helper.getView(R.id.tv_label_name);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tv_label_name.getLayoutParams();
        //计算宽度
        int cwidth = DensityUtils.getScreenWidth(helper.convertView.getContext());
        if (cwidth != 0) {
            // Four chips share the width left after five 14dp gaps: on a 1080px screen at 3x
            // density, (1080 − 5 × 42) / 4 = 217px each.
            layoutParams.width = (cwidth - DensityUtils.dp2px(helper.convertView.getContext(), 14) * 5) / 4;
        }
        // Both margins are set on every bind, including the 0 and 8dp cases, because a recycled
        // chip still carries the margins of the position it showed before.
        if (helper.getAdapterPosition() == getData().size() - 1) {
            layoutParams.rightMargin = DensityUtils.dp2px(helper.convertView.getContext(), 14);
        } else {
            layoutParams.rightMargin = 0;
        }
        if (helper.getAdapterPosition() == 0) {
            layoutParams.leftMargin = DensityUtils.dp2px(helper.getConvertView().getContext(), 14);
        } else {
            layoutParams.leftMargin = DensityUtils.dp2px(helper.getConvertView().getContext(), 8);
        }
        tv_label_name.setLayoutParams(layoutParams);

        // Both states are set so a rebound chip never keeps the previous item's colour or
        // background.
        if (item.isSelect()) {
            tv_label_name.setTextColor(helper.convertView.getContext().getResources().getColor(R.color.C204328_));
            tv_label_name.setBackgroundResource(R.drawable.shape_4d4fba_size4);
        } else {
            tv_label_name.setTextColor(helper.convertView.getContext().getResources().getColor(R.color.C383C4F_));
            tv_label_name.setBackgroundResource(R.drawable.shape_f5f6f8_size4);
        }
        tv_label_name.setText(item.getLabelName());
    }
}
