/*
 * Binds key/value pairs and gives only the last row a 16dp bottom margin below its value, leaving
 * space at the end of the list.
 */
package assess.list;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenveto.R;
import com.fenveto.common.entity.DirectionInfo;

import java.util.List;

import app.media.DpUtils;

public class DirectionAdapter extends BaseQuickAdapter<DirectionInfo, BaseViewHolder> {
    public DirectionAdapter(int layoutResId, List<DirectionInfo> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, DirectionInfo item) {
        TextView tvValue = (TextView) helper.getView(R.id.tv_value);
        helper.setText(R.id.tv_key, item.getKey());
        helper.setText(R.id.tv_value, item.getValue());
        //调整最后一条的距离
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvValue.getLayoutParams();
        // Compares the layout position with the data size, so with 5 items only position 4 gets
        // the margin. A row that was last keeps its margin until it is rebound.
        if (helper.getLayoutPosition() == getData().size() - 1) {
            layoutParams.bottomMargin = DpUtils.dpToPx(16.0F);
        } else {
            // Resetting to 0 is needed because a holder bound as the last row may later be reused
            // for a middle row.
            layoutParams.bottomMargin = 0;
        }
        // Assigning the params back requests a new layout, so the changed margin takes effect.
        tvValue.setLayoutParams(layoutParams);
    }
}
