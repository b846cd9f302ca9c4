/*
 * Binds a selectable label chip for each SystemLableInfo: its name, an add icon, and for selected
 * items a percentage text picked from the label id. The chip's bottom margin grows when the item
 * is unfolded, leaving room below it, and an unfolded chip keeps the selected frame and text color
 * even when it is not selected.
 */
package app.group.adapter2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.fenveto.R;
import com.fenveto.common.entity.SystemLableInfo;

import java.util.List;

import app.ui.DensityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class LabelAdapter2 extends BaseQuickAdapter<SystemLableInfo, BaseViewHolder> {
    public LabelAdapter2( int layoutResId, @Nullable List<SystemLableInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SystemLableInfo item) {
        helper.addOnClickListener(R.id.iv_add);
        helper.setText(R.id.txt_label, item.getLabelName());
        TextView txt_label = helper.getView(R.id.txt_label);
        TextView txtLabelScale = helper.getView(R.id.txtLabelScale);
        RelativeLayout layout = helper.getView(R.id.rl_label);
        ImageView iv_add = helper.getView(R.id.iv_add);
        // The cast requires rl_label to sit directly inside a FrameLayout; any other parent makes
        // it throw ClassCastException.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) layout.getLayoutParams();
        int bottom;
       // 92dp versus 6dp, converted to pixels for the current screen density before being set as
       // the bottom margin.
       if (item.isUnfold()) {
           bottom = DensityUtils.dip2px(mContext, 92);
       } else {
           bottom = DensityUtils.dip2px(mContext, 6);
       }
        if (item.isSelected()) {
            layout.setBackgroundResource(R.drawable.red_edge_blue_bg);
            iv_add.setVisibility(View.VISIBLE);
            txt_label.setTextColor(mContext.getResources().getColor(R.color.red_FFE72727));
            txtLabelScale.setVisibility(View.VISIBLE);
            txtLabelScale.setText(getLabelPercent(item.getLabelId()));
        } else {
            layout.setBackgroundResource(R.drawable.gray_edge_white_bg);
            // INVISIBLE rather than GONE keeps the icon's space in the layout.
            iv_add.setVisibility(View.INVISIBLE);
            txt_label.setTextColor(mContext.getResources().getColor(R.color.tertiary_tv_cl));
            txtLabelScale.setVisibility(View.GONE);
        }
        // Applied after the selection branch so it overrides the unselected frame and color; the
        // add icon and the scale text still follow isSelected alone.
        if(item.isUnfold()){
            layout.setBackgroundResource(R.drawable.red_edge_blue_bg);
            txt_label.setTextColor(mContext.getResources().getColor(R.color.red_FFE72727));
        }

        layoutParams.bottomMargin = bottom;
        layout.setLayoutParams(layoutParams);
    }

    /**
     * Ids 1, 2 and 3 give the top 5%, 10% and 30% texts; any other id gives an empty string, shown
     * in a visible but blank scale view.
     */
    private String getLabelPercent(int labelId){
        String label = "";
        if (labelId == 1){
            label = "前5%";
        } else if (labelId == 2){
            label = "前10%";
        } else if (labelId == 3){
            label = "前30%";
        }

        return label;
    }
}
