/*
 * Binds each ViewPointInfo to a compact row: target price with two decimals, time frame, update
 * date, and an up or down expectation icon. Taps on the row's container go to the adapter's
 * item-child click listener.
 */
package app.stock.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.fenveto.R;
import com.fenveto.common.entity.ViewPointInfo;

import java.util.List;

import app.ui.NumberFormatter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ViewPointSimpleAdapter extends BaseQuickAdapter<ViewPointInfo, BaseViewHolder> {

    public ViewPointSimpleAdapter(int layoutResId, List<ViewPointInfo> data) {
        super(layoutResId,data);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, final ViewPointInfo item) {
        TextView tv_price = baseViewHolder.getView(R.id.tv_target_price);
        ImageView imgAttitude = baseViewHolder.getView(R.id.img_attitude);
        TextView tv_cycle = baseViewHolder.getView(R.id.tv_cycle);
        TextView tv_data = baseViewHolder.getView(R.id.tv_update_date);

        baseViewHolder.addOnClickListener(R.id.ll_point_minusheight);

        tv_price.setText(NumberFormatter.formatDecimal2(item.getTargetPrice()));
        tv_cycle.setText(item.getTimeTypeDesc());
        // Takes the first 10 characters of updateTime and swaps hyphens for slashes, so a
        // yyyy-MM-dd value reads yyyy/MM/dd; a shorter string throws.
        String str=item.getUpdateTime().substring(0,10).replaceAll("-","/");
        tv_data.setText(str);
        // Only expectFlag 1 shows the upward icon; every other value shows the downward one.
        if(item.getExpectFlag()==1){
            imgAttitude.setImageResource(R.mipmap.expected_up);
        }else{
            imgAttitude.setImageResource(R.mipmap.expected_down);
        }


    }
}
