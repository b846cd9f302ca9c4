/*
 * Binds label chips with each label's name, styled by the label's own selected flag rather than by
 * a position held in the adapter. Whoever changes the flags must refresh the adapter for the chip
 * style to change.
 */
package app.group.adapter2;

import com.fenveto.R;
import android.widget.TextView;

import com.fenveto.common.entity.SystemLableInfo;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class LabelChipAdapter extends BaseQuickAdapter<SystemLableInfo, BaseViewHolder> {

    public LabelChipAdapter(int layoutResId, List<SystemLableInfo> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, SystemLableInfo item) {
        helper.setText(R.id.tv_chip_name, item.getLabelName());
        TextView chipName = helper.getView(R.id.tv_chip_name);
        // Both branches set the background and the text colour, so a recycled chip is fully
        // restyled.
        if (item.isSelected()) {
            chipName.setBackgroundResource(R.drawable.common_radius_orange);
            chipName.setTextColor(mContext.getResources().getColor(R.color.color_f38724));
        } else {
            chipName.setBackgroundResource(R.drawable.border_radius_gray);
            chipName.setTextColor(mContext.getResources().getColor(R.color.color_333333));
        }
    }
}
