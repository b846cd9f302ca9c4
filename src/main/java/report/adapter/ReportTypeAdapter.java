/*
 * Renders report-type options with a radio image. Selected items show the selected icon and orange
 * text, and the others show the unselected icon and dark text. The adapter only reads isSelect, so
 * changing which items are selected is the caller's job, followed by a refresh.
 */
package report.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.fenveto.R;
import com.fenveto.common.entity.ReportTypeEntity;

import java.util.List;

public class ReportTypeAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<ReportTypeEntity, com.chad.library.adapter.base.BaseViewHolder> {

    public ReportTypeAdapter(int layoutResId, List<ReportTypeEntity> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(com.chad.library.adapter.base.BaseViewHolder helper, ReportTypeEntity item) {
        ImageView imageView = helper.getView(R.id.radio_img);
        TextView reportTypeTv = helper.getView(R.id.name);
        helper.setText(R.id.name, item.getName());
        // Both branches set the icon and the colour, so a recycled row never keeps the previous
        // item's look.
        if (item.isSelect()) {
            imageView.setImageResource(R.mipmap.icon_selected);
            reportTypeTv.setTextColor(helper.getConvertView().getContext().getResources().getColor(R.color.color_FF7237));
        } else {
            imageView.setImageResource(R.mipmap.icon_unselected);
            reportTypeTv.setTextColor(helper.getConvertView().getContext().getResources().getColor(R.color.color_333333));
        }
    }
}
