/*
 * Binds an industry chip whose text color and background follow the item's isSelect flag. Taps on
 * the chip go to the adapter's item-child click listener, where the owner can change the selection
 * and rebind.
 */
package assess.list;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenveto.R;
import com.fenveto.common.entity.IndustryEntity;

import java.util.List;

public class IndustryAdapter extends BaseQuickAdapter<IndustryEntity, BaseViewHolder> {
    public IndustryAdapter(int layoutResId, List<IndustryEntity> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, IndustryEntity item) {
        helper.addOnClickListener(R.id.tv_industry);
        TextView tvIndustry = (TextView) helper.getView(R.id.tv_industry);
        helper.setText(R.id.tv_industry,item.getIndustryName());
        // A selected chip gets red text with the framed background, and any other chip gets gray
        // text on gray. Both branches set color and background, so recycled chips keep no stale
        // look.
        if (item.isSelect()) {
            tvIndustry.setTextColor(mContext.getResources().getColor(R.color.meixred));
            tvIndustry.setBackgroundResource(R.drawable.bg_meixred_20_frame_1);
        } else {
            tvIndustry.setTextColor(mContext.getResources().getColor(R.color.col_666666));
            tvIndustry.setBackgroundResource(R.drawable.bg_gray_20);
        }
    }


}
