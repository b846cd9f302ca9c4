/*
 * Wraps the income chart in a component with three point toggles, two rate text views and a
 * loading spinner. Construction inflates the layout and binds the views. It then connects each
 * checkbox to a draw flag on the chart area and the chart's legend callback to updateRates.
 * loadData shows the spinner and starts the chart's request. The spinner is hidden only when the
 * chart refreshes and calls the legend listener, so a failed load leaves it visible.
 */
package com.fenveto.module.album.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenveto.R;
import com.fenveto.common.entity.IpStockLineChartInfo;

public class CombIncomeComponentView extends LinearLayout {
    public Context context;
    public CombIncomeChartView chartView;
    public AlbumDoubleLineChartArea chartArea;
    @BindView(R.id.cb_buy)
    public CheckBox cb_buy;
    @BindView(R.id.cb_meet)
    public CheckBox cb_meet;
    @BindView(R.id.cb_report)
    public CheckBox cb_report;
    @BindView(R.id.ll_cb_bar)
    public LinearLayout ll_cb_bar;
    @BindView(R.id.tv_income_rate)
    public TextView tv_income_rate;
    @BindView(R.id.tv_hs_rate)
    public TextView tv_hs_rate;
    @BindView(R.id.loading)
    public ProgressBar loading;

    public CombIncomeComponentView(Context context) {
        super(context);
        init(context);
    }

    public CombIncomeComponentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CombIncomeComponentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflation must come before binding, and binding before initViews, because the listeners are
     * set on the bound checkbox fields.
     */
    public final void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_comb_income_component_item, this);
        ButterKnife.bind(this);
        initViews();
    }

    public final void initViews() {
        chartView = findViewById(R.id.view_income_chart);
        // Looked up by R.id.chart_area, the same id that CombIncomeChartView binds after
        // inflation.
        chartArea = findViewById(R.id.chart_area);

        // Each toggle only sets a draw flag on the chart area; the legend rows below flip these
        // same checkboxes.
        cb_buy.setOnCheckedChangeListener((compoundButton, isChecked) -> chartArea.setHasDrawBuyPoint(isChecked));

        cb_meet.setOnCheckedChangeListener((compoundButton, isChecked) -> chartArea.setHasDrawMeetPoint(isChecked));

        cb_report.setOnCheckedChangeListener((compoundButton, isChecked) -> chartArea.setHasDrawReportPoint(isChecked));

        // The listener receives the chart's marketName and hs300Name strings as its two arguments.
        chartView.setLegendListener((incomeRate, hsRate) -> updateRates(incomeRate, hsRate));
    }

    /**
     * 收益率和对照组
     */
    private void updateRates(String incomeRate, String hsRate) {
        tv_income_rate.setText(incomeRate);
        tv_hs_rate.setText(hsRate);
        loading.setVisibility(GONE);
    }

    /**
     * Clicking a legend flips its checkbox, whose listener above redraws the chart.
     */
    @OnClick(R.id.ll_legend_buy)
    public void clickLegendBuy() {
        cb_buy.toggle();
    }

    @OnClick(R.id.ll_legend_meet)
    public void clickLegendMeet() {
        cb_meet.toggle();
    }

    @OnClick(R.id.ll_legend_report)
    public void clickLegendReport() {
        cb_report.toggle();
    }

    /**
     * totalInnerCode is sent as labelId and totalCode as itemId; passing 0 for either leaves that
     * key out of the request.
     */
    public void loadData(long ipContentId, String startTime, String endTime, long totalInnerCode, long totalCode) {
        loading.setVisibility(VISIBLE);
        chartView.requestData(ipContentId, startTime, endTime, totalInnerCode, totalCode);
    }

    public void setHighLightData(IpStockLineChartInfo info) {
        chartView.setHighLightData(info);
    }

    /**
     * Uses GONE rather than INVISIBLE, so the hidden bar takes no space in the layout.
     */
    public void setShowCbBar(boolean isShow) {
        if (isShow) {
            ll_cb_bar.setVisibility(View.VISIBLE);
        } else {
            ll_cb_bar.setVisibility(View.GONE);
        }
    }
}
