/*
 * Binds one selectable system label per row. Selection is shown as white text on a blue background
 * with a check icon, and the normal state as grey styling with the icon hidden.
 */
package app.adapter2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenveto.R;
import com.fenveto.common.entity.SystemLableInfo;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class SystemLabelAdapter2 extends BaseQuickAdapter<SystemLableInfo, BaseViewHolder> {


    public SystemLabelAdapter2(int layoutResId, List<SystemLableInfo> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, SystemLableInfo item) {
        TextView tvSystemLabelName = helper.getView(R.id.tvSystemLabelName);
        ImageView ivSystemLabelSelect = helper.getView(R.id.ivSystemLabelSelect);
        tvSystemLabelName.setText(item.getLabelName());
        // Each branch sets the text colour, the background and the icon visibility, so a recycled
        // row never keeps styling from another label. INVISIBLE rather than GONE keeps the icon's
        // space, so the name does not shift when the selection changes.
        if(item.isSelected()){
            tvSystemLabelName.setTextColor(mContext.getResources().getColor(R.color.app_white_color));
            tvSystemLabelName.setBackgroundResource(R.drawable.bg_stroke_blue_solid_blue_r52);
            ivSystemLabelSelect.setVisibility(View.VISIBLE);
        }else{
            tvSystemLabelName.setTextColor(mContext.getResources().getColor(R.color.app_main_content_color));
            tvSystemLabelName.setBackgroundResource(R.drawable.bg_stroke_gray_solid_f0f6f7_r52);
            ivSystemLabelSelect.setVisibility(View.INVISIBLE);
        }
    }

}
