/*
 * Binds combination rows with name, heat, author, organisation and cumulative yield rate,
 * formatted through NumberFormatter.
 */
package app.home.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenveto.R;
import com.fenveto.common.entity.IpAlbumCombInfo;

import java.util.List;

import app.ui.NumberFormatter;

public class IpAlbumCombAdapter extends BaseQuickAdapter<IpAlbumCombInfo, BaseViewHolder> {
    public IpAlbumCombAdapter(int layoutResId, List<IpAlbumCombInfo> data) {
        super(layoutResId, data);
    }


    @Override
    public void convert(BaseViewHolder holder, IpAlbumCombInfo item) {

        holder.setText(R.id.tv_comb_name, item.getCombName());

        // Appending an empty string turns the heat value into text before it is passed to setText.
        holder.setText(R.id.tv_heat, item.getHeat() + "");
        holder.setText(R.id.tv_author_name, item.getAuthorName());
        holder.setText(R.id.tv_comb_org_name, item.getOrgName());
        holder.setText(R.id.tv_comb_yield_rate, NumberFormatter.formatPercentGreenGray(item.getAccumulatedYieldRate()));
    }
}
