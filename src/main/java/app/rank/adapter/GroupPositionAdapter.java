/*
 * Binds each GroupPositionDetailData row to a list item that shows the security abbreviation and
 * code, plus either an add-follow button or an added marker, chosen by the item's selection flag.
 */
package app.rank.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenveto.R;
import com.fenveto.common.entity.GroupPositionDetailData;

import java.util.List;

public class GroupPositionAdapter extends BaseQuickAdapter<GroupPositionDetailData,BaseViewHolder> {

    public GroupPositionAdapter(int layoutResId, List<GroupPositionDetailData> data) {
        super(layoutResId,data);
    }

    @Override
    public void convert(BaseViewHolder helper, GroupPositionDetailData item) {
        // Registering the child click lets the host's item-child click listener receive taps on
        // the add-follow button.
        helper.addOnClickListener(R.id.tv_add_follow);
        TextView addFollow = (TextView) helper.getView(R.id.tv_add_follow);
        helper.setText(R.id.tv_stock_name, item.getSecuAbbr());
        helper.setText(R.id.tv_stock_code, item.getSecuCode());

        TextView tvAdd= (TextView) helper.getView(R.id.tv_added);
        // A flag of 0 shows the add button and removes the marker. Any other value hides the
        // button as INVISIBLE, so it keeps its space, and shows the marker.
        if (item.getIsSelected() == 0) {
            addFollow.setVisibility(View.VISIBLE);
            tvAdd.setVisibility(View.GONE);
        } else {
            addFollow.setVisibility(View.INVISIBLE);
            tvAdd.setVisibility(View.VISIBLE);
        }

    }

    public void setSelectedPosition(int position) {
    }
}
