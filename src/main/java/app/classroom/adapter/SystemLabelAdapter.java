/*
 * Shows system labels as tappable chips whose text color and background reflect each item's
 * selected flag. The chip itself is the registered click target; toggling the selection and
 * refreshing the row is up to the host, since this adapter only reads the flag.
 */
package app.classroom.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenveto.R;
import com.fenveto.common.entity.SystemLabelEntity;

import java.util.List;

public class SystemLabelAdapter extends BaseQuickAdapter<SystemLabelEntity.Data, BaseViewHolder> {
    public SystemLabelAdapter(int layoutResId, List<SystemLabelEntity.Data> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, SystemLabelEntity.Data item) {
        helper.addOnClickListener(R.id.item_system_label_rtv);
        TextView rTextView = helper.getView(R.id.item_system_label_rtv);
        helper.setText(R.id.item_system_label_rtv, item.getLabelName());
        // Only a flag of exactly 1 counts as selected; any other value gets the unselected style,
        // and both branches set color and background so recycled chips never keep a stale look.
        if (item.getSelected() == 1) {
            rTextView.setTextColor(helper.itemView.getContext().getResources().getColor(R.color.CB));
            rTextView.setBackgroundResource(R.drawable.common_rtv_rect_roundbbf_blue);
        } else {
            rTextView.setTextColor(helper.itemView.getContext().getResources().getColor(R.color.F7));
            rTextView.setBackgroundResource(R.drawable.shape_rect_round3_stock_code_select);
        }
    }
}
