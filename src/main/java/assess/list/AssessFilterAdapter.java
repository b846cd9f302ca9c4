/*
 * Binds a filter option's name and shows a checked or unchecked icon from the item's isSelect
 * flag, so selection state lives on the data items rather than in the adapter.
 */
package assess.list;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenveto.R;
import com.fenveto.common.entity.AssessFilterListInfo;

import java.util.List;

public class AssessFilterAdapter extends BaseQuickAdapter<AssessFilterListInfo, BaseViewHolder> {

    public AssessFilterAdapter(int layoutResId, List<AssessFilterListInfo> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, AssessFilterListInfo item) {
        helper.setText(R.id.tv_name,item.getName());
        ImageView iv_check = (ImageView) helper.getView(R.id.iv_check);
        // Both branches set the image, so a recycled row never keeps the previous item's check
        // mark.
        if (item.isSelect()) {
            iv_check.setImageResource(R.drawable.img_assess_order_check);
        } else {
            iv_check.setImageResource(R.drawable.select_unchceked);
        }
    }
}
