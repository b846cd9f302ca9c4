/*
 * Binds labels as name chips whose background and text colour follow each label's selected flag.
 * The chips use the same blue-on-white pairing as SlideConfAdapter, and the flag must be changed
 * elsewhere, followed by a refresh, for the style to update.
 */
package app.group.adapter2;

import com.fenveto.R;
import android.widget.TextView;

import com.fenveto.common.entity.SystemLableInfo;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class SystemLabelAdapter extends BaseQuickAdapter<SystemLableInfo, BaseViewHolder> {


    public SystemLabelAdapter(int layoutResId, List<SystemLableInfo> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, SystemLableInfo item) {
        TextView check_value = helper.getView(R.id.name);
        check_value.setText(item.getLabelName());
        // Both branches set the background and the colour, so a recycled chip carries no earlier
        // style.
        if (item.isSelected()) {
            check_value.setBackgroundResource(R.drawable.btn_radius_server_blue);
            check_value.setTextColor(mContext.getResources().getColor(R.color.color_ffffff));
        } else {
            check_value.setBackgroundResource(R.drawable.group_item_bg);
            check_value.setTextColor(mContext.getResources().getColor(R.color.color_333333));
        }

    }
}
