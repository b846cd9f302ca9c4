package core.app.module.label.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenveto.R;
import com.fenveto.common.entity.SystemLableInfo;

import java.util.List;

/**
 * Industry labels of the filter popups (grid of names); the selected one is shown highlighted.
 * Selection lives in the items' isSelected flag, so callers change it and notify.
 */
public class IndustryLabelAdapter extends BaseQuickAdapter<SystemLableInfo, BaseViewHolder> {

    public IndustryLabelAdapter(int layoutResId, List<SystemLableInfo> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, SystemLableInfo item) {
        TextView tvName = helper.getView(R.id.tv_name);
        tvName.setText(item.getLabelName());
        tvName.setSelected(item.isSelected());
        tvName.setTextColor(item.isSelected() ? Color.parseColor("#E94222") : Color.parseColor("#333333"));
    }
}
