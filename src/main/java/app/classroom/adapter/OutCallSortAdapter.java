/*
 * Binds sort options into rows, colouring the selected option with the theme colour and the others
 * with the content text colour.
 */
package app.classroom.adapter;

import android.view.View;
import android.widget.TextView;

import com.fenveto.R;
import com.fenveto.common.entity.OutCallSortEntity;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class OutCallSortAdapter extends BaseQuickAdapter<OutCallSortEntity, BaseViewHolder> {


    public OutCallSortAdapter(int layoutResId, List<OutCallSortEntity> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, OutCallSortEntity item) {
        TextView tvType = helper.getView(R.id.tv_type);
        View view = helper.getView(R.id.item_last_view);
        // The last row's divider is INVISIBLE, not GONE, so the row keeps the same height as the
        // others.
        if (helper.getLayoutPosition() == mData.size() - 1) {
            view.setVisibility(View.INVISIBLE);
        } else {
            view.setVisibility(View.VISIBLE);
        }

        // The colour is set in both branches so recycled rows drop an earlier selection.
        if (item.isHasSelect()) {
            tvType.setTextColor(mContext.getResources().getColor(R.color.theme_color));
        } else {
            tvType.setTextColor(mContext.getResources().getColor(R.color.content_text_color));
        }
        tvType.setText(item.getStatusName());
    }
}
