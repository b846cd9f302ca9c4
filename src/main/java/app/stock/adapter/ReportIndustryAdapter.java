/*
 * Binds each industry entry to a row showing its label name and a checkbox set from its selection
 * flag, with the divider hidden on the last row.
 */
package app.stock.adapter;

import com.fenveto.R;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenveto.common.entity.ReportIndustryEntity;

import java.util.List;

/**
 * 行业选择
 */
public class ReportIndustryAdapter extends BaseQuickAdapter<ReportIndustryEntity, BaseViewHolder> {

    public ReportIndustryAdapter(int layoutResId, List<ReportIndustryEntity> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, ReportIndustryEntity item) {
        TextView tvTitle = helper.getView(R.id.tv_title_3);
        CheckBox checkBox = helper.getView(R.id.check_box);
        tvTitle.setText(item.getLabelName());
        // The checked state comes from the item on every bind, so a recycled row never keeps the
        // previous entry's check.
        checkBox.setChecked(item.isSelect());
        View lineView = helper.getView(R.id.view_divider_2);

        // mData is the adapter's data list, so the last row's index is its size minus one.
        if (helper.getLayoutPosition() == mData.size() - 1) {
            lineView.setVisibility(View.GONE);
        } else {
            lineView.setVisibility(View.VISIBLE);
        }


    }
}
