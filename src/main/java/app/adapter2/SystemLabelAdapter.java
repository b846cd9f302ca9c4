/*
 * Fills one label chip per SystemLableInfo with its name and a selected or unselected style.
 */
package app.adapter2;

import com.fenveto.R;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenveto.common.entity.SystemLableInfo;

import java.util.List;

public class SystemLabelAdapter extends BaseQuickAdapter<SystemLableInfo, BaseViewHolder> {

    public SystemLabelAdapter(int layoutResId, List<SystemLableInfo> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, SystemLableInfo item) {
        TextView labelName = helper.getView(R.id.tv_name);

        labelName.setText(item.getLabelName());

        // Both branches set text color and background, so a recycled chip never keeps the other
        // state's look. Selected means white text on the blue shape; unselected means primary text
        // on the grey shape.
        if (item.isSelected()) {
            labelName.setTextColor(helper.getConvertView().getContext().getResources().getColor(R.color.white));
            labelName.setBackgroundResource(R.drawable.shape_8dp_blue_item);
        } else {
            labelName.setTextColor(helper.getConvertView().getContext().getResources().getColor(R.color.primary_text_color));
            labelName.setBackgroundResource(R.drawable.shape_8dp_grey_not_select_item);
        }
    }
}
