/*
 * Binds order records into rows showing the head image, company, package, creation time and a
 * status label, plus a cancel action whose text depends on the status. Clicks on the action, the
 * head image and the company name are registered as child clicks, so they reach the adapter's
 * child-click listener rather than the row click.
 */
package app.adapter2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenveto.R;
import com.fenveto.common.entity.OrderInfo;

import java.util.List;

import app.data.common.ImageLoader;
import app.media.LabelUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class OrderAdapter extends BaseQuickAdapter<OrderInfo, BaseViewHolder> {

    public OrderAdapter(int layoutResId, List<OrderInfo> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(final BaseViewHolder holder, final OrderInfo item) {
        // Registered on every bind; BaseQuickAdapter routes taps on these ids to its item-child
        // click listener.
        holder.addOnClickListener(R.id.item_order_action);
        holder.addOnClickListener(R.id.item_order_iv_head);
        holder.addOnClickListener(R.id.tv_order_company);

        ImageView ivHead = holder.getView(R.id.item_order_iv_head);
        TextView tvCompany = holder.getView(R.id.tv_order_company);
        final TextView tvState = holder.getView(R.id.item_order_tv_state);
        TextView tvPackage = holder.getView(R.id.item_order_tv_package);
        TextView tvTime = holder.getView(R.id.info_time);
        final TextView tvAction = holder.getView(R.id.item_order_action);

        ImageLoader.loadNoCache(mContext,item.getHeadImageUrl(),ivHead);
        tvCompany.setText(item.getCompanyName());
        tvPackage.setText(item.getPackageName());
        tvTime.setText(item.getCreateTime());
        tvState.setText(LabelUtils.getContractStatusText(item.getStatus()));

        // Status 0 and status 1 each show their own cancel text; every other status hides the
        // button with GONE, so it takes no space.
        if(item.getStatus()==0){
            tvAction.setText("取消预约");
            tvAction.setVisibility(View.VISIBLE);
        }else if(item.getStatus()==1){
            tvAction.setText("取消订单");
            tvAction.setVisibility(View.VISIBLE);
        }else{
            tvAction.setVisibility(View.GONE);
        }
    }
}
