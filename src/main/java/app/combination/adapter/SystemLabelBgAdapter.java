/*
 * Binds a selectable label. A selected label switches to color_50050D text on shape_rect_yellow
 * and shows the iv_selected mark. An unselected label uses color_333333 on shape_stroke_gray and
 * hides the mark.
 */
package app.combination.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenveto.R;
import com.fenveto.common.entity.SystemLableInfo;

import java.util.List;

public class SystemLabelBgAdapter extends BaseQuickAdapter<SystemLableInfo, BaseViewHolder> {
    public SystemLabelBgAdapter(int layoutResId, @Nullable List<SystemLableInfo> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, SystemLableInfo item) {
        TextView tv_title = helper.getView(R.id.tv_title);
        ImageView iv_select = helper.getView(R.id.iv_selected);
        tv_title.setText(item.getLabelName());
        // isSelected() is read on every bind, so toggling it on the item shows only after the
        // adapter rebinds that row; all three widgets are set in both branches.
        if (item.isSelected()) {
            tv_title.setTextColor(mContext.getResources().getColor(R.color.color_50050D));
            tv_title.setBackgroundResource(R.drawable.shape_rect_yellow);
            iv_select.setVisibility(View.VISIBLE);
        } else {
            tv_title.setTextColor(mContext.getResources().getColor(R.color.color_333333));
            tv_title.setBackgroundResource(R.drawable.shape_stroke_gray);
            iv_select.setVisibility(View.GONE);
        }
    }
}
