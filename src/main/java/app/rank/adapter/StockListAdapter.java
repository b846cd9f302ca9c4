/*
 * Binds each StockVo row with the stock abbreviation, code and a selected or unselected icon, and
 * lets the owner reorder rows with moveItem.
 */
package app.rank.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.fenveto.R;
import com.fenveto.common.entity.StockVo;

import java.util.Collections;
import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class StockListAdapter extends BaseQuickAdapter<StockVo, BaseViewHolder> {

    public StockListAdapter(int layoutResId, List<StockVo> data) {
        super(layoutResId, data);
    }


    @Override
    public void convert(BaseViewHolder helper, StockVo item) {
        ImageView iv_check = helper.getView(R.id.iv_check);
        TextView tv_name = helper.getView(R.id.tv_name);
        TextView tv_code = helper.getView(R.id.tv_code);
        tv_name.setText(item.getSecuAbbr());
        tv_code.setText(item.getSecuCode());

        // isSelected alone picks the icon; this is the same pair of icons the category selection
        // list uses.
        if (item.isSelected()) {
            iv_check.setImageResource(R.mipmap.ic_meixlive_select1);
        } else {
            iv_check.setImageResource(R.mipmap.ic_meixlive_unselect);
        }
    }

    /**
     * Swaps the two list entries and notifies a move. The two agree only for neighbouring indexes,
     * so a longer move takes one call per step. Collections.swap throws IndexOutOfBoundsException
     * for an index outside the list.
     */
    public void moveItem(int startIndex, int endIndex) {
        Collections.swap(getData(), startIndex, endIndex);
        notifyItemMoved(startIndex, endIndex);
    }
}
