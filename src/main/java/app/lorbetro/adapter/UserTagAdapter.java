/*
 * Lays out user tags as a four-column grid of equal-width chips, and draws each chip as selected
 * or not, in one of two styles chosen by styleIndex.
 */
package app.lorbetro.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenveto.R;
import com.fenveto.common.entity.UserTagEntity;

import java.util.List;

import app.ui.DensityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class UserTagAdapter extends BaseQuickAdapter<UserTagEntity, BaseViewHolder> {


    /**
     * Zero selects the gradient and plain backgrounds; any other value selects the line and stroke
     * backgrounds.
     */
    private int styleIndex = 0;
    public UserTagAdapter(int layoutResId, List<UserTagEntity> data) {
        super(layoutResId, data);
    }


    @Override
    public void convert(BaseViewHolder helper, UserTagEntity item) {
        TextView tv_tag_name = helper.getView(R.id.tv_tag_name);
        tv_tag_name.setText(item.getLabelName());
        //调整宽度

        //这里处理宽度
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tv_tag_name.getLayoutParams();
        // Each chip takes a quarter of the screen width after removing 64dp; on a 1080px screen at
        // density 3 that is (1080 - 192) / 4 = 222px.
        int tempWidth = (DensityUtils.getScreenWidth(mContext) - DensityUtils.dpToPx(mContext, 64)) / 4;
        layoutParams.width = tempWidth;
        // Positions 3, 7, 11 and so on are the last chip of a row, so they get no right margin;
        // the others get 12dp.
        if (helper.getLayoutPosition() % 4 == 3) {
            layoutParams.rightMargin = 0;
        } else {
            layoutParams.rightMargin = DensityUtils.dpToPx(mContext, 12);
        }
        tv_tag_name.setLayoutParams(layoutParams);
        if (item.isHasSelect() == 1) {
            if (styleIndex == 0) {
                tv_tag_name.setBackgroundResource(R.drawable.bg_gradient_tag);
            } else {
                tv_tag_name.setBackgroundResource(R.drawable.bg_gradient_tag_line);
            }
            tv_tag_name.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            if (styleIndex == 0) {
                tv_tag_name.setBackgroundResource(R.drawable.bg_tag);
            } else {
                tv_tag_name.setBackgroundResource(R.drawable.stroke_color353277_width1_round10);
            }
            tv_tag_name.setTextColor(mContext.getResources().getColor(R.color.func_353277));
        }
    }

    /**
     * Only affects rows bound afterwards, because the style is applied in convert; rows already on
     * screen need a rebind to change.
     */
    public void setStyleIndex(int styleIndex) {
        this.styleIndex = styleIndex;
    }
}
