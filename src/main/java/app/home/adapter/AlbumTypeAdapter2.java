/*
 * Binds album type entries as horizontal tab labels, sized so four fit across the screen and
 * styled by each entry's selected flag. Every bind recomputes width and margins from the screen
 * width and the row position, so a recycled label never keeps another row's layout.
 */
package app.home.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenveto.R;
import com.fenveto.common.entity.AlbumTypeEntity;

import java.util.List;

import app.ui.DensityUtils;

public class AlbumTypeAdapter2 extends BaseQuickAdapter<AlbumTypeEntity, BaseViewHolder> {
    public AlbumTypeAdapter2(int layoutResId, List<AlbumTypeEntity> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder holder, AlbumTypeEntity item) {
        TextView tvName = holder.getView(R.id.tv_name);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tvName.getLayoutParams();
        int screenWidth = DensityUtils.getScreenWidth(holder.convertView.getContext());
        if (screenWidth != 0) {
            // Four labels share the width left after five 14dp gaps. Each label has a 14dp left
            // margin, and only the last one adds a 14dp right margin. Example: a 1080px screen at
            // 3x density makes 14dp = 42px, so (1080 - 210) / 4 = 217px. A zero screen width
            // leaves the width as it was.
            params.width = (screenWidth - DensityUtils.dpToPx(holder.convertView.getContext(), 14) * 5) / 4;
        }
        if (holder.getAdapterPosition() == getData().size() - 1) {
            params.rightMargin = DensityUtils.dpToPx(holder.convertView.getContext(), 14);
        } else {
            params.rightMargin = 0;
        }
        params.leftMargin = DensityUtils.dpToPx(holder.getConvertView().getContext(), 14);
        tvName.setLayoutParams(params);
        // Both text colour and background are set in each branch, so a recycled label never mixes
        // the two looks.
        if (item.isSelect()) {
            tvName.setTextColor(holder.convertView.getContext().getResources().getColor(R.color.white));
            tvName.setBackgroundResource(R.drawable.ip_selected);
        } else {
            tvName.setTextColor(holder.convertView.getContext().getResources().getColor(R.color.color_666666));
            tvName.setBackgroundResource(R.drawable.ip_unselect);
        }
        tvName.setText(item.getName());
    }
}
