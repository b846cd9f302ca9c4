/*
 * Binds SystemLableInfo labels into rows of a caller-supplied layout through BaseQuickAdapter,
 * showing each label's name in the industryTv view. A selected label gets red text and the
 * selected frame background; any other label gets gray text and the plain frame. Both branches set
 * both properties, so recycled rows never keep the previous label's state.
 */
package app.group.adapter2;

import com.fenveto.R;
import android.content.Context;
import android.widget.TextView;

import com.fenveto.common.entity.SystemLableInfo;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class LabelAdapter extends BaseQuickAdapter<SystemLableInfo, BaseViewHolder> {

    public LabelAdapter(int layoutResId, List<SystemLableInfo> data ) {
        super(layoutResId, data);

    }
    @Override
    public void convert(BaseViewHolder helper, SystemLableInfo item) {
        Context context = helper.getConvertView().getContext();
        TextView labelView = helper.getView(R.id.industryTv);
        labelView.setText(item.getLabelName());
        if (item.isSelected()) {
            labelView.setTextColor(context.getResources().getColor(R.color.meil_red));
            labelView.setBackgroundResource(R.drawable.frame_label_view_selected_bg);
        } else {
            labelView.setTextColor(context.getResources().getColor(R.color.meil_text_gray2));
            labelView.setBackgroundResource(R.drawable.frame_label_view_bg);
        }
    }
}
