/*
 * Binds each holding row to its security name and code, and can also show a long or short tag.
 * Tapping either text opens the security detail page and sends a click log with it. convert reads
 * tradingVisible on every bind, so setTradingVisible only affects rows bound after it is called.
 * groupDetail is set through setGroupDetail and supplies the parent id for the log. If groupDetail
 * is still null when a row is tapped, that id falls back to 0.
 */
package app.group.adapter2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenveto.common.entity.BaseSecuEntity;
import com.fenveto.common.entity.GroupDetailNewInfo;
import com.fenveto.common.entity.GroupPositionDetailData;
import com.fenveto.common.entity.PageActionLogInfo;

import java.util.List;

import com.fenveto.R;
import app.parser.AppUtils2;
import app.ui.DensityUtils;

public class GroupPositionAdapter extends BaseQuickAdapter<GroupPositionDetailData, BaseViewHolder> {

    /**
     * When true, each bound row widens the trading container to 95dp and shows the direction tag.
     * When false, the container is 74dp and the tag is GONE.
     */
    public boolean tradingVisible;
    public GroupDetailNewInfo groupDetail;

    public GroupPositionAdapter(int layoutResId, List<GroupPositionDetailData> data) {
        super(layoutResId, data);
    }

    //是否显示调仓信息
    public void setTradingVisible(boolean tradingVisible) {
        this.tradingVisible = tradingVisible;
    }

    @Override
    public void convert(BaseViewHolder helper, final GroupPositionDetailData item) {
        TextView tvStockName = helper.getView(R.id.tv_stock_name);
        TextView tvStockCode = helper.getView(R.id.tv_stock_code);
        LinearLayout llTradingInfo = helper.getView(R.id.ll_trading_info);
        TextView tvTradingInfo = helper.getView(R.id.tv_trading_info);

        tvStockName.setText(item.getSecuAbbr());
        tvStockCode.setText(item.getSecuCode());
        // The code text always gets the same gray, whatever the item holds.
        tvStockCode.setTextColor(mContext.getResources().getColor(R.color.black_999));

        // Name and code route to the same handler, so tapping either one opens the same detail
        // page with the same log.
        tvStockName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSecuClick(item);
            }
        });
        tvStockCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSecuClick(item);
            }
        });

        // Both branches set the width because rows are recycled. If one branch skipped it, a
        // reused row could keep 95dp while its tag is hidden.
        RelativeLayout.LayoutParams ivIsDuanxianLayoutParams = (RelativeLayout.LayoutParams) llTradingInfo.getLayoutParams();
        if (tradingVisible) {
            ivIsDuanxianLayoutParams.width = DensityUtils.dp2px(mContext, 95);
            tvTradingInfo.setVisibility(View.VISIBLE);
            //调仓方向（-1做空，其余做多）
            bindDirection(tvTradingInfo, item.getTradingFlag());
        } else {
            ivIsDuanxianLayoutParams.width = DensityUtils.dp2px(mContext, 74);
            tvTradingInfo.setVisibility(View.GONE);
        }
        // The modified params are assigned back so the container is laid out again with the new
        // width.
        llTradingInfo.setLayoutParams(ivIsDuanxianLayoutParams);
    }

    /**
     * Copies the row's inner code, abbreviation and code into a security entity. It also builds a
     * click log with fixed page, cell, action, parent-type and component codes. Both are then
     * handed to the detail navigation.
     */
    public final void onSecuClick(GroupPositionDetailData item) {
        // A null row is ignored, so neither navigation nor logging happens.
        if (item == null) return;
        BaseSecuEntity baseSecuEntity = new BaseSecuEntity();
        baseSecuEntity.setInnerCode(item.getInnerCode());
        baseSecuEntity.setSecuAbbr(item.getSecuAbbr());
        baseSecuEntity.setSecuCode(item.getSecuCode());

        PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
        pageActionLogInfo.prevPageNo = "H15";
        pageActionLogInfo.curPageNo = "H227";
        pageActionLogInfo.cellType = 3;
        pageActionLogInfo.actionCode = 1;
        // The resource id is the inner code as decimal text; for example, inner code 600 becomes
        // "600".
        pageActionLogInfo.resourceId = "" + item.getInnerCode();
        // The timestamp is taken at tap time, not at bind time.
        pageActionLogInfo.timestamp = System.currentTimeMillis();
        pageActionLogInfo.parentType = 6;
        pageActionLogInfo.parentId = groupDetail == null ? 0L : groupDetail.getCombId();
        pageActionLogInfo.clickElementStr = "order";
        pageActionLogInfo.compCode = "secuDetail";

        AppUtils2.jumpSecuDetail(baseSecuEntity, pageActionLogInfo);
    }

    /**
     * Only flag -1 shows the short tag, in green text on a green frame. Every other value,
     * including 0, shows the long tag in red.
     */
    public final void bindDirection(TextView view, int flag) {
        if (flag == -1) {
            view.setText("空");
            view.setTextColor(mContext.getResources().getColor(R.color.green));
            view.setBackgroundResource(R.drawable.bg_tag_green_corner_3_1px);
        } else {
            view.setText("多");
            view.setTextColor(mContext.getResources().getColor(R.color.red_ff3c5a));
            view.setBackgroundResource(R.drawable.bg_tag_red_corner_3_1px);
        }
    }

    public void setGroupDetail(GroupDetailNewInfo groupDetail) {
        this.groupDetail = groupDetail;
    }
}
