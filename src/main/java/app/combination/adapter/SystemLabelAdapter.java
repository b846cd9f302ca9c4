/*
 * Binds a selectable label as a text chip. The name is set on every bind; a selected label gets
 * color_5A97FE text on shape_rect_stroke_blue, and any other gets color_333333 on shape_rect_gray.
 */
package app.combination.adapter;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenveto.R;
import com.fenveto.common.entity.SystemLableInfo;

import java.util.List;

public class SystemLabelAdapter extends BaseQuickAdapter<SystemLableInfo, BaseViewHolder> {
    public SystemLabelAdapter(int layoutResId, @Nullable List<SystemLableInfo> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, SystemLableInfo item) {
        TextView tv_title = helper.getView(R.id.tv_title);
        tv_title.setText(item.getLabelName());
        // Both branches set color and background because rows are reused, so a chip that was
        // selected is fully reset when rebound unselected.
        if (item.isSelected()) {
            tv_title.setTextColor(mContext.getResources().getColor(R.color.color_5A97FE));
            tv_title.setBackgroundResource(R.drawable.shape_rect_stroke_blue);
        } else {
            tv_title.setTextColor(mContext.getResources().getColor(R.color.color_333333));
            tv_title.setBackgroundResource(R.drawable.shape_rect_gray);
        }
    }
}
