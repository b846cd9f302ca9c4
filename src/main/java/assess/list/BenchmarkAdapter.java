/*
 * Binds an industry benchmark option. A selected item gets the highlight text color, a tinted row
 * background and a checked icon, and any other item gets gray text, a gray background and an
 * unchecked icon. Selection lives in each IndustryEntity's isSelect flag.
 */
package assess.list;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenveto.R;
import com.fenveto.common.entity.IndustryEntity;

import java.util.List;

public class BenchmarkAdapter extends BaseQuickAdapter<IndustryEntity, BaseViewHolder> {
    public BenchmarkAdapter(int layoutResId, List<IndustryEntity> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, IndustryEntity item) {
        TextView tvName = (TextView) helper.getView(R.id.tv_name);
        ImageView iv = (ImageView) helper.getView(R.id.iv_check);
        LinearLayout ll = (LinearLayout) helper.getView(R.id.ll_item);
        tvName.setText(item.getIndustryName());
        // Both branches set all three properties, so a recycled row never mixes the highlight of a
        // previous item with the plain look.
        if (item.isSelect()) {
            tvName.setTextColor(mContext.getResources().getColor(R.color.meixred));
            ll.setBackgroundColor(mContext.getResources().getColor(R.color.col_meixred_5_alpha));
            iv.setImageResource(R.drawable.check_select);
        } else {
            tvName.setTextColor(mContext.getResources().getColor(R.color.col_666666));
            ll.setBackgroundColor(mContext.getResources().getColor(R.color.col_gray_v2));
            iv.setImageResource(R.drawable.select_unchceked);
        }
    }
}
