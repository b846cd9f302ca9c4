/*
 * Binds one selectable label row: the label name goes into the text view, and the icon shows a
 * selected circle when the item is selected and a plain circle otherwise.
 */
package app.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenveto.R;
import com.fenveto.common.entity.SystemLableInfo;

import java.util.List;

public class SystemLabelAdapter extends BaseQuickAdapter<SystemLableInfo, BaseViewHolder> {

    public SystemLabelAdapter(int layoutResId, List<SystemLableInfo> data) {
        super(layoutResId, data);

    }


    @Override
    public void convert(BaseViewHolder helper, final SystemLableInfo item) {

        TextView tvName = helper.getView(R.id.tv_name);
        ImageView ivIcon = helper.getView(R.id.iv_icon);

        tvName.setText(item.getLabelName());
        // Both branches set the icon, so a recycled row never keeps the previous item's selection
        // mark.
        if (item.isSelected()) {
            ivIcon.setImageResource(R.drawable.icon_circle_selected);
        } else {
            ivIcon.setImageResource(R.drawable.icon_circle);
        }

    }
}
