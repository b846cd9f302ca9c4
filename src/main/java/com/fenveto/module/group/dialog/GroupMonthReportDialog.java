/*
 * Shows a monthly report popup. The caller stores a GroupMonthReportModalInfo with setReportInfo.
 * When the dialog is first created, onCreate inflates the layout, binds the views through
 * ButterKnife and fills them in updateViews. onCreate is the only caller of updateViews here, so
 * the info must be set before the dialog is shown; without info only the banner height is applied.
 * The close view just dismisses, while the detail view dismisses and opens the report detail for
 * the stored month.
 */
package com.fenveto.module.group.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenveto.R;
import com.fenveto.common.entity.GroupMonthReportModalInfo;

import app.ui.DensityUtils;
import app.ui.NumberFormatter;
import app.parser.AppUtils2;

/**
 * 月报弹窗
 */
public class GroupMonthReportDialog extends Dialog {

    @BindView(R.id.tv_report_month)
    public TextView tv_report_month;
    @BindView(R.id.tv_report_year)
    public TextView tv_report_year;
    @BindView(R.id.bg_report)
    public ImageView bg_report;
    @BindView(R.id.tv_group_count_tip)
    public TextView tv_group_count_tip;
    @BindView(R.id.tv_group_name)
    public TextView tv_group_name;
    @BindView(R.id.tv_month_rate)
    public TextView tv_month_rate;
    @BindView(R.id.tv_get_score)
    public TextView tv_get_score;

    public GroupMonthReportModalInfo reportInfo;

    public GroupMonthReportDialog(Context context) {
        super(context);
    }

    @OnClick(R.id.save_view)
    public void clickClose() {
        dismiss();
    }

    @OnClick(R.id.summary_text1)
    public void clickCheckDetail() {
        // With no report info set the tap is ignored and the dialog stays open.
        if (reportInfo != null) {
            dismiss();
            AppUtils2.openReportDetail(reportInfo.getMonth(), null);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_group_month_report);
        ButterKnife.bind(this);

        updateViews();
    }

    public final void updateViews() {
        // The banner keeps a 2.31 width-to-height ratio for a 304 dp width. For example, at
        // density 3 that width is 912 px, and 912 / 2.31 = 394.8, truncated to 394 px.
        int bgReportWidth = DensityUtils.dp2px(getContext(), 304);
        RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) bg_report.getLayoutParams();
        relativeLayoutParams.height = (int) (bgReportWidth / 2.31);
        bg_report.setLayoutParams(relativeLayoutParams);

        if (reportInfo != null) {
            String month = reportInfo.getMonth();
            // The month string is split at the dash: the part before it goes to the year label
            // with 年 appended, the part after it to the month label with 月. Without a dash, both
            // labels keep their layout text.
            if (!TextUtils.isEmpty(month) && month.contains("-")) {
                String[] monthArr = month.split("-");
                tv_report_month.setText(monthArr[1] + "月");
                tv_report_year.setText(monthArr[0] + "年");
            }

            tv_group_name.setText(reportInfo.getCombName());
            // Spaces are placed on both sides of the count, so a count of 3 reads 您有 3 个组合跑赢基准指数.
            tv_group_count_tip.setText("您有" + " " + reportInfo.getCombNum() + " " + "个组合跑赢基准指数");
            tv_get_score.setText("+" + reportInfo.getEarnScore());
            tv_month_rate.setText(NumberFormatter.formatPercentWithSizes(reportInfo.getMonthExcessRate(), 16, 16));
        }
    }


    /**
     * Only stores the info; the views change only when updateViews runs next.
     */
    public void setReportInfo(GroupMonthReportModalInfo reportInfo) {
        this.reportInfo = reportInfo;
    }
}
