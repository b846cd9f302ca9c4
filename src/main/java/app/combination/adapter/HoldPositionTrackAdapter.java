/*
 * Renders a holding-position timeline in which each HoldPositionTrackInfo row shows a security
 * name and code, a dashed connector line and a circle marker. When the item carries orders, the
 * row also shows the first order's user, time, direction styling and start and end positions.
 * Margins and padding depend on the holder's layout position, so the first row starts lower and
 * later rows have their line reach the row's top edge. The order description area `rl_order_desc`
 * is a child click target for every row.
 */
package app.combination.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.fenveto.R;
import com.fenveto.common.entity.GroupOrderInfo;
import com.fenveto.common.entity.HoldPositionTrackInfo;
import com.fenveto.widget.ImaginaryLineView;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import app.ui.DensityUtils;
import app.ui.NumberFormatter;
import app.parser.DateUtils;

public class HoldPositionTrackAdapter extends BaseQuickAdapter<HoldPositionTrackInfo, BaseViewHolder> {

    public HoldPositionTrackAdapter(int layoutResId, @Nullable List<HoldPositionTrackInfo> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, HoldPositionTrackInfo item) {
        LinearLayout ll_directionbg = helper.getView(R.id.ll_directionbg);
        LinearLayout item_layout = helper.getView(R.id.item_layout);
        TextView orderFlag = helper.getView(R.id.tv_orderFlag);
        ImageView directionIcon = helper.getView(R.id.iv_directionIcon);
        TextView tv_secuname = helper.getView(R.id.tv_secuabbr);
        TextView tv_secucode = helper.getView(R.id.tv_secucode);
        TextView startPosition = helper.getView(R.id.tv_startPosition);
        TextView endPosition = helper.getView(R.id.tv_endPosition);
        TextView tv_date = helper.getView(R.id.tv_date);
        TextView userName = helper.getView(R.id.tv_userName);
        ImaginaryLineView top_line = helper.getView(R.id.top_line);
        View circle = helper.getView(R.id.circle);
        LinearLayout orderInfoLayout = helper.getView(R.id.ll_order_info);
        tv_secuname.setText(item.getSecuAbbr());
        tv_secucode.setText(item.getSecuCode());

        top_line.setLineColor(ContextCompat.getColor(mContext, R.color.line_center));
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) top_line.getLayoutParams();
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) circle.getLayoutParams();
        // These are pixel values converted from 8dp and 6dp. The first row uses padding (8, 6, 0,
        // 8)dp, and later rows use (8, 8, 0, 0)dp.
        int sidePaddingLeft1 = DensityUtils.dpToPx(mContext, 8);
        int sidePaddingTop1 = DensityUtils.dpToPx(mContext, 6);
        // Both branches set the line margin, the circle margin and the padding. A holder moved
        // between position 0 and another position therefore never keeps stale values. The first
        // row pushes both line and circle down 12dp. Other rows use a zero line margin and a 14dp
        // circle margin.
        if (helper.getLayoutPosition() == 0) {
            layoutParams.topMargin = DensityUtils.dpToPx(mContext, 12);
            layoutParams1.topMargin = DensityUtils.dpToPx(mContext, 12);
            item_layout.setPadding(sidePaddingLeft1, sidePaddingTop1, 0, sidePaddingLeft1);
        } else {
            layoutParams.topMargin = 0;
            layoutParams1.topMargin = DensityUtils.dpToPx(mContext, 14);
            item_layout.setPadding(sidePaddingLeft1, sidePaddingLeft1, 0, 0);
        }
        // The params objects were changed in place. Passing them back through setLayoutParams
        // makes the views lay out again with the new margins.
        circle.setLayoutParams(layoutParams1);
        top_line.setLayoutParams(layoutParams);

        helper.addOnClickListener(R.id.rl_order_desc);
        // Only element 0 of the order list is shown. A null or empty list hides the whole order
        // block, so data from a recycled row is not left visible.
        if (item.getCombOrder() != null && item.getCombOrder().size() > 0) {
            orderInfoLayout.setVisibility(View.VISIBLE);
            GroupOrderInfo orderInfo = item.getCombOrder().get(0);
            userName.setText(orderInfo.getUserName());
            tv_date.setText(DateUtils.formatOrderTime(orderInfo.getOrderTime()));
            // Only orderFlag -1 takes the green arrow, the color_ec2424 text and the fbfbfb
            // background. Every other value, including 0, takes the red arrow and the fff9f9
            // styling.
            if (orderInfo.getOrderFlag() == -1) {
                orderFlag.setTextColor(ContextCompat.getColor(mContext, R.color.color_ec2424));
                orderFlag.setBackgroundResource(R.drawable.shape_adjust_order_2px_fbe8e8);
                directionIcon.setImageResource(R.mipmap.icon_order_flag_green);
                ll_directionbg.setBackgroundResource(R.drawable.shape_descflag_rectangle_fbfbfb);

            } else {
                orderFlag.setTextColor(ContextCompat.getColor(mContext, R.color.color_ec2424_new));
                orderFlag.setBackgroundResource(R.drawable.shape_adjust_order_opinion_up_4px_fff1f1);
                directionIcon.setImageResource(R.mipmap.icon_order_flag_red);
                ll_directionbg.setBackgroundResource(R.drawable.shape_descflag_rectangle_fff9f9);
            }
            orderFlag.setText(orderInfo.getOrderVolumeDesc());
            // Positions are stored as fractions and multiplied by 100 before formatting. For
            // example, 0.35 is shown as formatDouble2(35.0) followed by "%".
            startPosition.setText(NumberFormatter.formatDouble2(orderInfo.getStartPosition() * 100.0) + "%");
            endPosition.setText(NumberFormatter.formatDouble2(orderInfo.getEndPosition() * 100.0) + "%");
        } else {
            orderInfoLayout.setVisibility(View.GONE);
        }
    }
}
