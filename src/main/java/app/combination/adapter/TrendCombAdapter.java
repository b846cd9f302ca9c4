/*
 * Displays a combination's trend feed, where trendType chooses between two entry kinds. Type 1 is
 * a rebalance entry with the security, the order description, direction styling, the start and end
 * positions, the reason and an optional linked report title. Any other value is a ranking-change
 * entry that shows only its content text. Both kinds build the shared tv_time header from
 * trendTime. The report title row is registered as a child click target on every row, but it is
 * only visible for rebalances with a nonzero report id.
 */
package app.combination.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.fenveto.R;
import com.fenveto.common.entity.TrendCombInfo;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import app.media.DateFormatUtils;
import app.ui.NumberFormatter;

public class TrendCombAdapter extends BaseQuickAdapter<TrendCombInfo, BaseViewHolder> {

    public TrendCombAdapter(int layoutResId, @Nullable List<TrendCombInfo> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, TrendCombInfo item) {
        helper.addOnClickListener(R.id.ll_report_Title);
        LinearLayout ll_rebalance = helper.getView(R.id.ll_rebalance);
        TextView tv_rebalance_time = helper.getView(R.id.tv_rebalance_time);
        TextView tv_time = helper.getView(R.id.tv_time);
        TextView tv_secuname = helper.getView(R.id.tv_secuname);
        TextView tv_orderDesc = helper.getView(R.id.tv_orderDesc);
        ImageView iv_direction = helper.getView(R.id.iv_direction);
        TextView tv_startPosition = helper.getView(R.id.tv_trend_start_position);
        TextView tv_endPosition = helper.getView(R.id.tv_trend_end_position);
        TextView tv_content = helper.getView(R.id.tv_content);
        LinearLayout ll_report_Title = helper.getView(R.id.ll_report_Title);
        TextView tv_reportitlte = helper.getView(R.id.tv_reportitlte);
        if (item.getTrendType() == 1) {
            ll_rebalance.setVisibility(View.VISIBLE);
            tv_rebalance_time.setVisibility(View.GONE);
            // trendTime must be a date and a time separated at index 10 and be at least 16
            // characters long. substring(11, 16) takes the hours and minutes for today's entries,
            // and substring(0, 10) takes the date part for other days. A null or empty time leaves
            // tv_time unchanged.
            if (!TextUtils.isEmpty(item.getTrendTime())) {
                if (DateFormatUtils.isToday(item.getTrendTime())) {
                    tv_time.setText("今天" + item.getTrendTime().substring(11, 16) + " 组合调仓");
                } else {
                    tv_time.setText(item.getTrendTime().substring(0, 10) + " 组合调仓");
                }
            }
            tv_secuname.setText(item.getSecuName());
            tv_orderDesc.setText(item.getOrderDesc());
            // Only direction 1 gets the red "up" style. Every other value gets the green arrow
            // with the "down" background.
            if (item.getDirection() == 1) {
                tv_orderDesc.setTextColor(mContext.getResources().getColor(R.color.color_ec2424_new));
                tv_orderDesc.setBackgroundResource(R.drawable.shape_trend_order_up);
                iv_direction.setImageResource(R.mipmap.icon_order_flag_red);
            } else {
                tv_orderDesc.setTextColor(mContext.getResources().getColor(R.color.color_ec2424));
                tv_orderDesc.setBackgroundResource(R.drawable.shape_trend_order_down);
                iv_direction.setImageResource(R.mipmap.icon_order_flag_green);
            }
            // Any exception while reading or formatting the two positions is swallowed. Both texts
            // then keep whatever they showed before. Positions are fractions, so 0.2 is shown as
            // formatDouble2(20.0) followed by "%".
            try {
                tv_startPosition.setText(NumberFormatter.formatDouble2(item.getStart() * 100.0) + "%");
                tv_endPosition.setText(NumberFormatter.formatDouble2(item.getEnd() * 100.0) + "%");
            } catch (Exception e) {

            }
            // The content text is prefixed with the "调仓理由：" label.
            tv_content.setText("调仓理由：" + item.getContent());
            // A rid of 0 means no report is linked, so the title row is hidden. Any other value
            // shows the report title.
            if (item.getRid() != 0) {
                ll_report_Title.setVisibility(View.VISIBLE);
                tv_reportitlte.setText(item.getReportInfoTitle());
            } else {
                ll_report_Title.setVisibility(View.GONE);
            }
        } else {
            // A ranking-change entry hides the whole rebalance block and shows its content in
            // tv_rebalance_time. It always hides the report row, so its click target cannot be
            // reached.
            ll_rebalance.setVisibility(View.GONE);
            tv_rebalance_time.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(item.getTrendTime())) {
                if (DateFormatUtils.isToday(item.getTrendTime())) {
                    tv_time.setText("今天" + item.getTrendTime().substring(11, 16) + " 排名变动");
                } else {
                    tv_time.setText(item.getTrendTime().substring(0, 10) + " 排名变动");
                }
            }
            tv_rebalance_time.setText(item.getContent());
            ll_report_Title.setVisibility(View.GONE);
        }
    }
}
