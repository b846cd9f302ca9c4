/*
 * Binds portfolio records into rows showing the name, label text, a tag view configured from
 * several flags, and a cumulative return parsed from a string field.
 */
package app.adapter2;

import android.widget.TextView;

import com.fenveto.R;
import com.fenveto.common.entity.SimulationCombInfo;
import com.fenveto.module.group.view.GroupLabelTagView;

import java.util.List;

import app.ui.NumberFormatter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class SimulationCombAdapter extends BaseQuickAdapter<SimulationCombInfo, BaseViewHolder> {

    public SimulationCombAdapter(int layoutResId, List<SimulationCombInfo> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder holder, SimulationCombInfo item) {
        TextView tvLabelCover = holder.getView(R.id.tv_group_label);
        TextView tvGroupName = holder.getView(R.id.tv_group_name);

        tvGroupName.setText(item.getZhmc());

        // 设置标签数据
        GroupLabelTagView labelTagView = holder.getView(R.id.group_label_tag_view);
        // The first argument is 3 for every row and the remaining flags come from the record;
        // GroupLabelTagView decides from these which tags appear.
        labelTagView.updateTagVisibility(3, item.getIsExcellentComb(), item.getSqzt(), item.getScoreFlag(), item.getKhbz());

        tvLabelCover.setText(item.getHyms());

        TextView tvGroupIncome = holder.getView(R.id.group_asset_income);

        // getLjsy holds the return as text; a null or non-numeric value makes parseFloat throw,
        // and the catch then shows the formatted zero so the bind still completes.
        try {
            tvGroupIncome.setText(NumberFormatter.formatSignedPercentSmallSign(Float.parseFloat(item.getLjsy())));
        }catch (Exception e){
            tvGroupIncome.setText(NumberFormatter.formatSignedPercentSmallSign(0.0));
        }
    }
}
