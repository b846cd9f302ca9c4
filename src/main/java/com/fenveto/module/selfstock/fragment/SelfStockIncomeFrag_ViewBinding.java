/*
 * Binds a SelfStockIncomeFrag to its layout. The constructor resolves every required child of
 * source into the target's fields, including chart, label and loading views and the text views of
 * a stock row, then hooks three containers to click handlers. Each handler is a separate
 * no-argument method on the target (clickReport, clickMeet, clickStock), so none of them receives
 * the tapped view. The binding also keeps its own reference to those three containers. All lookups
 * run in the constructor, so one missing or mistyped id makes the whole bind throw.
 */
package com.fenveto.module.selfstock.fragment;

import com.fenveto.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenveto.module.group.view.GroupLabelView;
import com.fenveto.module.researchValue.view.KLineChartView;
import com.fenveto.widget.loadingview.CustomDetailLoadingView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SelfStockIncomeFrag_ViewBinding implements Unbinder {
    public View llMeetView;
    public View llReportView;
    public View llStockInfoView;

    public SelfStockIncomeFrag_ViewBinding(final SelfStockIncomeFrag target, View source) {
        // Throws IllegalStateException if the id is missing or the found view is not a
        // KLineChartView; every findRequiredViewAsType call below behaves the same way.
        target.kline_view = Utils.findRequiredViewAsType(source, R.id.kline_view_2, "field 'kline_view'", KLineChartView.class);
        target.tv_self_income_org_name = Utils.findRequiredViewAsType(source, R.id.tv_self_income_org_name_2, "field 'tv_self_income_org_name'", TextView.class);
        target.tv_self_income_user_name = Utils.findRequiredViewAsType(source, R.id.tv_self_income_user_name_2, "field 'tv_self_income_user_name'", TextView.class);
        target.ll_trend_info = Utils.findRequiredViewAsType(source, R.id.ll_trend_info, "field 'll_trend_info'", LinearLayout.class);
        // Resolved once as a View so the same instance is cast into target.ll_report and given the
        // listener; the cast throws if the layout declares it as something other than a
        // LinearLayout.
        View view = Utils.findRequiredView(source, R.id.ll_report, "field 'll_report' and method 'clickReport'");
        target.ll_report = Utils.castView(view, R.id.ll_report, "field 'll_report'", LinearLayout.class);
        this.llReportView = view;
        // Debounced so a burst of taps yields one clickReport call; the handler ignores which view
        // was tapped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickReport();
            }
        });
        target.tv_report_title = Utils.findRequiredViewAsType(source, R.id.tv_report_title_2, "field 'tv_report_title'", TextView.class);
        // The view variable is reused; the earlier listener captured target rather than view, so
        // it keeps working.
        view = Utils.findRequiredView(source, R.id.ll_meet, "field 'll_meet' and method 'clickMeet'");
        target.ll_meet = Utils.castView(view, R.id.ll_meet, "field 'll_meet'", LinearLayout.class);
        this.llMeetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickMeet();
            }
        });
        target.tv_meet_title = Utils.findRequiredViewAsType(source, R.id.tv_meet_title_2, "field 'tv_meet_title'", TextView.class);
        target.label_view = Utils.findRequiredViewAsType(source, R.id.label_view_2, "field 'label_view'", GroupLabelView.class);
        target.loading_view = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loading_view'", CustomDetailLoadingView.class);
        target.tv_stock_name = Utils.findRequiredViewAsType(source, R.id.tv_stock_name_2, "field 'tv_stock_name'", TextView.class);
        target.tv_stock_code = Utils.findRequiredViewAsType(source, R.id.tv_stock_code_3, "field 'tv_stock_code'", TextView.class);
        target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price_2, "field 'tv_price'", TextView.class);
        target.tv_zdf = Utils.findRequiredViewAsType(source, R.id.tv_zdf_2, "field 'tv_zdf'", TextView.class);
        target.ll_dynamic = Utils.findRequiredViewAsType(source, R.id.ll_dynamic_2, "field 'll_dynamic'", LinearLayout.class);
        target.tv_dynamic = Utils.findRequiredViewAsType(source, R.id.tv_dynamic_2, "field 'tv_dynamic'", TextView.class);
        // Taps on the stock row call clickStock; ll_user_info below gets no listener.
        view = Utils.findRequiredView(source, R.id.ll_stock_info, "field 'll_stock_info' and method 'clickStock'");
        target.ll_stock_info = Utils.castView(view, R.id.ll_stock_info, "field 'll_stock_info'", LinearLayout.class);
        this.llStockInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickStock();
            }
        });
        target.ll_user_info = Utils.findRequiredViewAsType(source, R.id.ll_user_info, "field 'll_user_info'", LinearLayout.class);
        target.iv_group_arrow = Utils.findRequiredViewAsType(source, R.id.iv_group_arrow_2, "field 'iv_group_arrow'", ImageView.class);
    }
    @Override public void unbind() { }
}
