/*
 * Binds each StockCategoryVo row with its category name and one of three selection icons chosen
 * from two item flags.
 */
package app.rank.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.fenveto.R;
import com.fenveto.common.entity.StockCategoryVo;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class StockCategorySelectAdapter extends BaseQuickAdapter<StockCategoryVo, BaseViewHolder> {

    public StockCategorySelectAdapter(int layoutResId, List<StockCategoryVo> data) {
        super(layoutResId, data);
    }


    @Override
    public void convert(BaseViewHolder helper, StockCategoryVo item) {
        ImageView iv_selected = helper.getView(R.id.iv_selected);
        TextView tv_name = helper.getView(R.id.tv_name);
        tv_name.setText(item.getCategoryName());

        // hasSelect == 1 takes precedence: such rows always get the selected2 icon, whatever
        // isSelected says.
        if (item.getHasSelect() == 1) {
            iv_selected.setImageResource(R.mipmap.ic_meixlive_selected2);
        } else {
            // For the remaining rows, isSelected chooses between the select1 and unselect icons.
            if (item.isSelected()) {
                iv_selected.setImageResource(R.mipmap.ic_meixlive_select1);
            } else {
                iv_selected.setImageResource(R.mipmap.ic_meixlive_unselect);
            }
        }

    }
}
