/*
 * Renders one research-report row. setReportInfo passes the report to bindReport, which shows the
 * organization, a title with a colored two-character tag, and a view count, and makes the row open
 * the report detail. A null report leaves every view and the click listener as they were.
 */
package com.fenveto.module.album.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenveto.R;
import com.fenveto.common.entity.ReportInfo;
import com.fenveto.common.entity.ReportInfoNew;

import app.ui.NumberFormatter;
import app.parser.AppUtils2;

/**
 * 研报cell
 */

public class TopReportCellView extends LinearLayout
{
    /**
     * Set once by initView and used to read the tag color resource.
     */
    public Context context;

    @BindView(R.id.report_title_tv)
    public TextView report_title_tv;
    @BindView(R.id.tv_report_org)
    public TextView tv_report_org;
    @BindView(R.id.tv_report_visit_num)
    public TextView tv_report_visit_num;

    public TopReportCellView(Context context)
    {
        super(context);
        initView(context);
    }

    public TopReportCellView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView(context);
    }

    public TopReportCellView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(final Context context)
    {
        this.context = context;

        LayoutInflater.from(context).inflate(R.layout.view_item_table_report, this, true);
        ButterKnife.bind(this, this);
    }

    public void setReportInfo(ReportInfoNew reportInfo)
    {
        bindReport(reportInfo);
    }

    public final void bindReport(final ReportInfoNew reportInfo)
    {
        if (reportInfo != null)
        {
            tv_report_org.setText(reportInfo.getOrgName());
            String title = "研报" + reportInfo.getMessage();
            SpannableStringBuilder builder = new SpannableStringBuilder(title);
            ForegroundColorSpan tagColor = new ForegroundColorSpan(context.getResources().getColor(R.color.color_FF6C62));
            // The span end of 2 is the length of the 研报 prefix, so changing the prefix means
            // changing this index too.
            builder.setSpan(tagColor, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            report_title_tv.setText(builder);

            // Integer division picks the unit. For example, 15000 gives 1 > 0 and shows 1.5f
            // formatted with w浏览, while 800 shows 800浏览.
            if (reportInfo.getReadNum() / 10000 > 0)
            {
                float m = reportInfo.getReadNum() / 10000f;
                tv_report_visit_num.setText(NumberFormatter.formatDecimal(m) + "w浏览");
            }
            else
            {
                tv_report_visit_num.setText(reportInfo.getReadNum() + "浏览");
            }
            // INVISIBLE keeps the view's space in the row so the other text does not shift. It is
            // set back to VISIBLE when the count is nonzero.
            if (reportInfo.getReadNum() == 0)
            {
                tv_report_visit_num.setVisibility(INVISIBLE);
            }
            else
            {
                tv_report_visit_num.setVisibility(VISIBLE);
            }
            // The lambda captures reportInfo and copies only its id and message into the
            // ReportInfo that AppUtils2.openReportDetail receives.
            setOnClickListener(v -> {
                ReportInfo report = new ReportInfo();
                report.id = reportInfo.getId();
                report.message = reportInfo.getMessage();
                AppUtils2.openReportDetail(report);
            });
        }
    }
}
