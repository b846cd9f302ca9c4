/*
 * Binds trade signal rows with security name and code, combo name, author with optional
 * organisation, position change, order direction, time, settlement status and fill price. The
 * permission value decides whether the detail block or the no-permission block is shown. That
 * block and the author avatar are registered as clickable children for the host's listener.
 * Settlement state drives three parts: the status text comes from LabelUtils, a description
 * appears only for states 2 and 3, and the fill price is hidden in state 3.
 */
package app.group.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.allen.library.CircleImageView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenveto.common.entity.StockRelationData;

import java.util.List;

import com.fenveto.R;
import app.data.common.ImageLoader;
import app.parser.AppUtils2;
import app.parser.DateUtils;
import app.media.LabelUtils;

public class StockRelationAdapter extends BaseQuickAdapter<StockRelationData, BaseViewHolder> {
    public StockRelationAdapter(int layoutResId, List<StockRelationData> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, StockRelationData signal) {
        TextView tvStockName = helper.getView(R.id.tv_stock_name);
        TextView tvStockCode = helper.getView(R.id.tv_stock_code);
        TextView tvCombName = helper.getView(R.id.tv_title);
        TextView tvNickName = helper.getView(R.id.tv_user_name);
        TextView tvOrderVolume = helper.getView(R.id.tv_order_volume);
        TextView tvStartPosition = helper.getView(R.id.tv_start_position);
        TextView tvEndPosition = helper.getView(R.id.tv_end_position);
        TextView tvOrderDesc = helper.getView(R.id.tv_desc);
        LinearLayout noPermissionLayout = helper.getView(R.id.ll_no_permission);
        CircleImageView img_rel_author = helper.getView(R.id.iv_head);
        LinearLayout permissionLayout = helper.getView(R.id.ly_relation_has_permission);
        TextView tvSettleStatus = helper.getView(R.id.tv_settle_status);
        TextView tvSuccPrice = helper.getView(R.id.tv_succ_price);
        TextView tvOrderTime = helper.getView(R.id.tv_order_time);
        TextView tvSettleDesc = helper.getView(R.id.tv_settle_status_desc);
        TextView tvAutoOrderFlag = helper.getView(R.id.tv_auto_order_flag);
        ImageView img_order_flag=helper.getView(R.id.img_order_flag);
        // Positions are multiplied by 100 before formatting, so 0.25 is formatted as 25 and then
        // "%" is appended.
        tvStartPosition.setText(AppUtils2.decimalFormat.format(signal.getStartPosition() * 100.0) + "%");
        tvEndPosition.setText(AppUtils2.decimalFormat.format(signal.getEndPosition() * 100.0) + "%");
        // Only an autoOrder value of 1 shows the auto-order tag.
        tvAutoOrderFlag.setVisibility(signal.getAutoOrder()==1?View.VISIBLE:View.GONE);
        tvStockName.setText(signal.getSecuAbbr());
        tvStockCode.setText(signal.getSecuCode());
        tvCombName.setText(signal.getCombName());
        ImageLoader.loadNoCache(mContext,signal.getAuthorHeadImgUrl(),img_rel_author);
        if(TextUtils.isEmpty(signal.getOrgName())){
            tvNickName.setText(signal.getAuthorName());
        }else{
            tvNickName.setText(signal.getAuthorName()+" | "+signal.getOrgName());
        }
        tvOrderDesc.setText(signal.getOrderDesc());
        // The permission value is numeric; only 1 shows the detail block, and any other value
        // shows the no-permission block.
        if (signal.isHasPermission() == 1) {//有权限
            permissionLayout.setVisibility(View.VISIBLE);
            noPermissionLayout.setVisibility(View.GONE);
        } else {
            permissionLayout.setVisibility(View.GONE);
            noPermissionLayout.setVisibility(View.VISIBLE);
        }
        tvOrderVolume.setText(signal.getOrderVolumeDesc());
        // An orderFlag of -1 picks the sell background; any other value, including 0, gets the buy
        // styling.
        if(signal.getOrderFlag() == -1){
            tvOrderVolume.setBackgroundResource(R.drawable.sell_bg_1100_fa9452);
            tvOrderVolume.setTextColor(ContextCompat.getColor(mContext, R.color.FF009900));
            img_order_flag.setImageResource(R.mipmap.up_green);
        }else{
            tvOrderVolume.setBackgroundResource(R.drawable.buy_bg_1100_ee3f35);
            tvOrderVolume.setTextColor(ContextCompat.getColor(mContext, R.color.FF999999));
            img_order_flag.setImageResource(R.mipmap.down_red);
        }
        // The formatted date-time is cut to its first 16 characters, so it must be at least that
        // long. A null or empty time hides the field but keeps its space.
        if (signal.getOrderTime() != null && signal.getOrderTime().length() > 0) {
            tvOrderTime.setVisibility(View.VISIBLE);
            tvOrderTime.setText(DateUtils.formatDateTime(signal.getOrderTime()).substring(0, 16));
        } else {
            tvOrderTime.setVisibility(View.INVISIBLE);
        }
        // The status lookup runs twice. An empty result hides the label with INVISIBLE, so the row
        // layout does not shift.
        if (!TextUtils.isEmpty(LabelUtils.getSettleStateText(signal.getSettleState()))) {
            tvSettleStatus.setText(LabelUtils.getSettleStateText(signal.getSettleState()));
            tvSettleStatus.setVisibility(View.VISIBLE);
        } else {
            tvSettleStatus.setVisibility(View.INVISIBLE);
        }
        // The description needs non-empty text and a state of 2 or 3; anything else hides it with
        // GONE.
        if (signal.getSettleDesc() != null && signal.getSettleDesc().length() > 0
                && (signal.getSettleState() == 2 || signal.getSettleState() == 3)) {
            tvSettleDesc.setVisibility(View.VISIBLE);
            tvSettleDesc.setText(signal.getSettleDesc());
        } else {
            tvSettleDesc.setVisibility(View.GONE);
        }
        // A price of zero or below, or state 3, hides the fill price. Otherwise formatPrice
        // applies the item's xs value and the unit is appended.
        if (signal.getPrice() > 0 && signal.getSettleState() != 3) {
            tvSuccPrice.setText("成交价：" + AppUtils2.formatPrice(signal.getXs(), signal.getPrice()) + signal.getUnit());
            tvSuccPrice.setVisibility(View.VISIBLE);
        } else {
            tvSuccPrice.setVisibility(View.GONE);
        }
        helper.addOnClickListener(R.id.ll_no_permission);
        helper.addOnClickListener(R.id.iv_head);
    }
}
