/*
 * Binds each asset allocation entry to a list row: a colored circle from the entry's drawable
 * resource, the entry's name, and its share shown as a percentage.
 */
package app.combination.adapter;

import com.fenveto.R;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.allen.library.CircleImageView;
import com.fenveto.common.entity.AssetAllocationInfo;

import java.util.List;

import app.ui.NumberFormatter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class AssetAllocationAdapter extends BaseQuickAdapter<AssetAllocationInfo, BaseViewHolder> {

    public AssetAllocationAdapter(int layoutResId, @Nullable List<AssetAllocationInfo> data) {
        super(layoutResId, data);

    }

    @Override
    public void convert(BaseViewHolder helper, AssetAllocationInfo item) {
        CircleImageView civColor = helper.getView(R.id.iv_avatar);
        TextView tvCompanyAbbr = helper.getView(R.id.tv_company_abbr);
        TextView tvAssetPercent = helper.getView(R.id.tv_asset_percent);

        tvCompanyAbbr.setText(item.getName());
        // The value is a fraction of the whole, so it is scaled by 100 before formatting; 0.125
        // becomes 12.5 and then gets a percent sign.
        tvAssetPercent.setText(NumberFormatter.formatFloat2(item.getValue()*100) + "%");
        civColor.setImageDrawable(mContext.getResources().getDrawable(item.getColor()));
    }
}
