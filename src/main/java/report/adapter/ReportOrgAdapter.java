/*
 * Renders organisation filter chips. Each chip shows the org name, with orange text and outline
 * when the entity is selected and dark text with a grey outline otherwise. Selection is only read
 * here, so the caller changes it and refreshes the list.
 */
package report.adapter;

import android.widget.TextView;

import com.fenveto.R;
import com.fenveto.common.entity.ReportOrgEntity;

import java.util.List;

public class ReportOrgAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<ReportOrgEntity, com.chad.library.adapter.base.BaseViewHolder> {

    public ReportOrgAdapter(int layoutResId, List<ReportOrgEntity> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(com.chad.library.adapter.base.BaseViewHolder helper, ReportOrgEntity item) {
        TextView orgName = helper.getView(R.id.name);
        orgName.setText(item.getOrgName());
        if (item.isSelect()) {
            orgName.setTextColor(helper.getConvertView().getContext().getResources().getColor(R.color.color_FF7237));
            orgName.setBackgroundResource(R.drawable.shape_stroke_ff7237_corner_15dp);
        } else {
            orgName.setTextColor(helper.getConvertView().getContext().getResources().getColor(R.color.color_333333));
            orgName.setBackgroundResource(R.drawable.shape_stroke_c6c7cc_corner_15dp);
        }

    }
}
