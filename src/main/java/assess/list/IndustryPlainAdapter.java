/*
 * Binds an industry chip with fixed white text on a gray background and forwards chip taps to the
 * adapter's item-child click listener.
 */
package assess.list;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenveto.R;
import com.fenveto.common.entity.IndustryEntity;

import java.util.List;

public class IndustryPlainAdapter extends BaseQuickAdapter<IndustryEntity, BaseViewHolder> {
    public IndustryPlainAdapter(int layoutResId, List<IndustryEntity> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, IndustryEntity item) {
        helper.addOnClickListener(R.id.tv_industry);
        TextView tvIndustry = (TextView) helper.getView(R.id.tv_industry);
        helper.setText(R.id.tv_industry,item.getIndustryName());
        // isSelect is not checked here, so every item looks the same whatever its selection flag.
        tvIndustry.setTextColor(mContext.getResources().getColor(R.color.col_white));
        tvIndustry.setBackgroundResource(R.drawable.bg_gray_20);
    }


}
