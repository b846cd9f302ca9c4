/*
 * Binds one row per GroupMonthReportInfo, showing the combination name, the industry, and the
 * month yield and excess rates as percentages at size 14. A rate whose top flag equals 1 gets a
 * red badge background. The row container `ll_month_report` is registered as a child click target,
 * so taps reach the adapter's item-child click listener, not its item click listener.
 */
package app.combination.adapter;

import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.fenveto.R;
import com.fenveto.common.entity.GroupMonthReportInfo;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import app.ui.NumberFormatter;

public class GroupMonthReportAdapter extends BaseQuickAdapter<GroupMonthReportInfo, BaseViewHolder> {

    public GroupMonthReportAdapter(int layoutResId, @Nullable List<GroupMonthReportInfo> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, GroupMonthReportInfo item) {
        TextView tv_combName = helper.getView(R.id.tv_combName);
        TextView tv_industryName = helper.getView(R.id.tv_industry);
        TextView tv_monthYieldRate = helper.getView(R.id.tv_monthYieldRate);
        TextView tv_monthExcessRate = helper.getView(R.id.tv_monthExcessRate);

        tv_combName.setText(item.getCombName());
        tv_industryName.setText(item.getIndustryName());
        tv_monthYieldRate.setText(NumberFormatter.formatPercentWithSizes(item.getMonthYieldRate(), 14, 14));
        tv_monthExcessRate.setText(NumberFormatter.formatPercentWithSizes(item.getMonthExcessRate(), 14, 14));

        // Any flag value other than 1 counts as not top. The else branch sets background 0, which
        // removes the badge; without it a recycled holder would keep the badge from the row it
        // showed before.
        if(1==item.getIsTopYield())
        {
            tv_monthYieldRate.setBackgroundResource(R.mipmap.icon_month_report_red);
        }else{
            tv_monthYieldRate.setBackgroundResource(0);
        }

        if(1==item.getIsTopExcess())
        {
            tv_monthExcessRate.setBackgroundResource(R.mipmap.icon_month_report_red);
        }else{
            tv_monthExcessRate.setBackgroundResource(0);
        }

        helper.addOnClickListener(R.id.ll_month_report);
    }
}
