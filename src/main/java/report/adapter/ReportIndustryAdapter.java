/*
 * Renders industry filter chips. Each chip shows its label name, with orange text and an orange
 * outline when the entity is selected and dark text with a grey outline otherwise. The adapter
 * only reads the selection, so the caller toggles it and refreshes the list for the chip to
 * change.
 */
package report.adapter;

import android.widget.TextView;

import com.fenveto.R;
import com.fenveto.common.entity.ReportIndustryEntity;

import java.util.List;

public class ReportIndustryAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<ReportIndustryEntity, com.chad.library.adapter.base.BaseViewHolder> {

    public ReportIndustryAdapter(int layoutResId, List<ReportIndustryEntity> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(com.chad.library.adapter.base.BaseViewHolder helper, ReportIndustryEntity item) {
        TextView labelName = helper.getView(R.id.name);
        if (item.isSelect()) {
            labelName.setTextColor(helper.getConvertView().getContext().getResources().getColor(R.color.color_FF7237));
            labelName.setBackgroundResource(R.drawable.shape_stroke_ff7237_corner_15dp);
        } else {
            labelName.setTextColor(helper.getConvertView().getContext().getResources().getColor(R.color.color_333333));
            labelName.setBackgroundResource(R.drawable.shape_stroke_c6c7cc_corner_15dp);
        }
        labelName.setText(item.getLabelName());

    }
}
