/*
 * Shows one viewpoint row per ViewPointInfo by handing the item to a ViewPointCell, and adds a
 * selection icon. Taps on the icon and on view_point_layout go to the adapter's child-click
 * callback.
 */
package app.adapter2;

import com.fenveto.R;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenveto.common.entity.ViewPointInfo;
import com.fenveto.module.community_module.view.ViewPointCell;

import java.util.List;

public class ViewPointAdapter extends BaseQuickAdapter<ViewPointInfo, BaseViewHolder> {

    public ViewPointAdapter(int layoutResId, List<ViewPointInfo> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, ViewPointInfo item) {
        helper.addOnClickListener(R.id.img_select);
        helper.addOnClickListener(R.id.view_point_layout);
        ViewPointCell pointCell = helper.getView(R.id.point_cell);
        pointCell.setViewPointInfo(item);
        // Called on every bind, after the item is set on the cell.
        pointCell.hideBottomFunction();

        ImageView img = helper.getView(R.id.img_select);
        // Values other than 0, 1 and 2 leave the recycled icon unchanged.
        if(item.getSelectFlag() == 0){
            img.setImageResource(R.mipmap.icon_risk_not_selected);
        }else if(item.getSelectFlag() == 1){
            img.setImageResource(R.mipmap.icon_risk_selected);
        }else if(item.getSelectFlag() == 2){
            img.setImageResource(R.mipmap.icon_risk_selected_forbid);
        }
    }
}
