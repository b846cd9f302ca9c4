/*
 * Shows company names as tags in a list where one position is highlighted. setSelectedPosition
 * stores the index and rebinds every row. convert compares each row's adapter position against
 * that index to pick the selected or normal background and text colour.
 */
package app.competition.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.fenveto.common.entity.CompanyEntity;

import java.util.List;

import com.fenveto.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 公司列表 - 适配器
 */
public class CompanyAdapter extends BaseQuickAdapter<CompanyEntity, BaseViewHolder> {

    /**
     * Index of the highlighted row; it starts at 0, so the first company is selected until another
     * is chosen.
     */
    public int selectedPosition = 0;

    public CompanyAdapter(int layoutResId, List<CompanyEntity> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, CompanyEntity item) {
        TextView industryName = helper.getView(R.id.industry_name);
        if (null != item) {
            industryName.setText(item.getCompanyName());
            // A company without a name collapses its tag to GONE and skips the styling.
            if (item == null || TextUtils.isEmpty(item.getCompanyName())) {
                industryName.setVisibility(View.GONE);
            } else {
                industryName.setVisibility(View.VISIBLE);
                if (helper.getAdapterPosition() == selectedPosition) {
                    industryName.setBackgroundResource(R.drawable.shape_tag_item_bg_selected);
                    industryName.setTextColor(mContext.getResources().getColor(R.color.primary_yellow));
                } else {
                    industryName.setBackgroundResource(R.drawable.shape_tag_item_bg_normal);
                    industryName.setTextColor(mContext.getResources().getColor(R.color.grey_5D6463));
                }
            }
        }
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }
}
