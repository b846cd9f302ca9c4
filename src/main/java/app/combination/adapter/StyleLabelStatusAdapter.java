/*
 * Binds a timeline of a style label's status, one row per timestamp, telling whether the label was
 * obtained. The row whose layout position equals the data size gets a 12dp bottom margin and a
 * rounded-bottom background. Every other row is plain white with no margin.
 */
package app.combination.adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.DensityUtils;

import com.fenveto.R;
import com.fenveto.common.entity.StyleLabelStatusInfo;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class StyleLabelStatusAdapter extends BaseQuickAdapter<StyleLabelStatusInfo, BaseViewHolder> {

    public StyleLabelStatusAdapter(int layoutResId, List<StyleLabelStatusInfo> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, StyleLabelStatusInfo item) {
        RelativeLayout layout = helper.getView(R.id.layout);
        TextView timeStamp = helper.getView(R.id.txt_timeStamp);
        TextView changeStatus = helper.getView(R.id.txt_change_status);
        ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) layout.getLayoutParams();
        if (helper.getLayoutPosition() == getData().size()) {
            layoutParams.bottomMargin = DensityUtils.dipToPx(mContext, 12);
            layout.setBackgroundResource(R.drawable.shape_radius_bottom_ffffff_4);

        } else {
            layoutParams.bottomMargin = 0;
            layout.setBackgroundColor(Color.WHITE);
        }
        // Params are written back on every bind, so a recycled row that held the 12dp margin gets
        // 0 again.
        layout.setLayoutParams(layoutParams);
        timeStamp.setText(item.getTimeStamp());
        if (item.getIsExist() == 1) {
            changeStatus.setText("获得");
            changeStatus.setTextColor(mContext.getResources().getColor(R.color.common_font_red_1));
            Drawable headIcon = mContext.getResources().getDrawable(R.mipmap.ic_small_tag_red);
            // setCompoundDrawables draws using the drawable's bounds, so they are set to its
            // minimum size first; without bounds the icon would not appear.
            headIcon.setBounds(0, 0, headIcon.getMinimumWidth(), headIcon.getMinimumHeight());
            changeStatus.setCompoundDrawables(headIcon, null, null, null);
        } else {
            changeStatus.setText("未获得");
            changeStatus.setTextColor(mContext.getResources().getColor(R.color.common_font_four));
            // Clearing the icon matters for recycled rows that last showed the obtained state.
            changeStatus.setCompoundDrawables(null, null, null, null);
        }
    }

}
