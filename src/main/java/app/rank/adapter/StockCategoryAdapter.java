/*
 * Binds each StockCategoryVo row with its category name and lets the owner reorder rows. convert
 * registers the delete and edit views as child clicks, so their taps reach the owner through the
 * adapter. moveItem changes the adapter's backing list and animates the change without a full
 * rebind.
 */
package app.rank.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenveto.R;
import com.fenveto.common.entity.StockCategoryVo;

import java.util.Collections;
import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class StockCategoryAdapter extends BaseQuickAdapter<StockCategoryVo, BaseViewHolder> {

    public StockCategoryAdapter(int layoutResId, List<StockCategoryVo> data) {
        super(layoutResId, data);
    }


    @Override
    public void convert(BaseViewHolder helper, StockCategoryVo item) {
        TextView tv_recom = helper.getView(R.id.tv_recom);
        // Clicks on view_delete and btn_edit are registered as child clicks. tv_recom is always
        // hidden.
        helper.addOnClickListener(R.id.view_delete);
        helper.addOnClickListener(R.id.btn_edit);
        ImageView iv_up = helper.getView(R.id.iv_check);
        ImageView iv_down = helper.getView(R.id.iv_down);
        ImageView iv_recom = helper.getView(R.id.iv_recom);
        // The category name is the only field of the item that is shown.
        helper.setText(R.id.tv_name, item.getCategoryName());
        tv_recom.setVisibility(View.GONE);
    }

    /**
     * Swaps the two entries of the adapter's own list and then notifies a move. A swap equals a
     * move only for neighbouring indexes, e.g. 2 and 3, so moving further takes one call per step.
     * Collections.swap throws IndexOutOfBoundsException for an index outside the list.
     */
    public void moveItem(int startIndex, int endIndex) {
        Collections.swap(getData(), startIndex, endIndex);
        notifyItemMoved(startIndex, endIndex);
    }
}
