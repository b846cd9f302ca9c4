/*
 * Binds AttributionReportFrag's fields to children of its inflated root view. ButterKnife.bind in
 * the fragment's initViews reaches this class by its name. The constructor resolves each field as
 * a required, type-checked view, then attaches debounced listeners to four views, and all four
 * call the fragment's single onClick. That method switches on the view id, so one handler serves
 * back, both time selectors and the privilege popup. The four listener views are kept here so that
 * unbind can detach them, which must happen once and after construction.
 */
package com.fenveto.module.group;

import com.fenveto.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;

import com.fenveto.module.group.view.AttributionBenchmarkView;
import com.fenveto.module.group.view.AttributionDealContributionView;
import com.fenveto.module.group.view.AttributionIndustryContributionView;
import com.fenveto.module.group.view.AttributionStockContributionView;
import com.fenveto.module.group.view.BarraChartView;
import com.fenveto.module.group.view.BarraStyleStabilityView;
import com.fenveto.module.group.view.BrinsonTopTenView;
import com.fenveto.module.group.view.BrinsonView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AttributionReportFrag_ViewBinding implements Unbinder {
    /**
     * Each field holds one view that has a listener, and only unbind reads these fields.
     */
    public View viewBack;
    public View viewSelectTime;
    public View viewSelectTopTime;
    public View viewPrivilegePopup;

    /**
     * Any missing id or wrong type throws and stops the binding partway. Only the fields and
     * listeners handled before that point exist.
     */
    public AttributionReportFrag_ViewBinding(AttributionReportFrag attributionReportFrag, View view) {
        attributionReportFrag.ll_top_time = Utils.findRequiredViewAsType(view, R.id.ll_top_time, "field 'll_top_time'", LinearLayout.class);
        attributionReportFrag.tv_top_time = Utils.findRequiredViewAsType(view, R.id.tv_top_time, "field 'tv_top_time'", TextView.class);
        // The layout ids carry suffixes (tv_time_3, nested_scroll_view_3) that the field names
        // lack. The quoted description uses the field name so that errors point to the fragment
        // field.
        attributionReportFrag.tv_time = Utils.findRequiredViewAsType(view, R.id.tv_time_3, "field 'tv_time'", TextView.class);
        attributionReportFrag.nested_scroll_view = Utils.findRequiredViewAsType(view, R.id.nested_scroll_view_3, "field 'nested_scroll_view'", NestedScrollView.class);
        attributionReportFrag.iv_title = Utils.findRequiredViewAsType(view, R.id.iv_title, "field 'iv_title'", ImageView.class);
        attributionReportFrag.tv_title = Utils.findRequiredViewAsType(view, R.id.tv_title_4, "field 'tv_title'", TextView.class);
        attributionReportFrag.rl_title = Utils.findRequiredViewAsType(view, R.id.rl_title_3, "field 'rl_title'", RelativeLayout.class);
        attributionReportFrag.tv_comb_name = Utils.findRequiredViewAsType(view, R.id.tv_comb_name_2, "field 'tv_comb_name'", TextView.class);
        attributionReportFrag.view_benchmark = Utils.findRequiredViewAsType(view, R.id.view_benchmark, "field 'view_benchmark'", AttributionBenchmarkView.class);
        attributionReportFrag.view_deal_contribution = Utils.findRequiredViewAsType(view, R.id.view_deal_contribution, "field 'view_deal_contribution'", AttributionDealContributionView.class);
        attributionReportFrag.view_industry_contribution = Utils.findRequiredViewAsType(view, R.id.view_industry_contribution, "field 'view_industry_contribution'", AttributionIndustryContributionView.class);
        attributionReportFrag.view_stock_contribution = Utils.findRequiredViewAsType(view, R.id.view_stock_contribution, "field 'view_stock_contribution'", AttributionStockContributionView.class);
        attributionReportFrag.view_brinson_top_ten = Utils.findRequiredViewAsType(view, R.id.view_brinson_top_ten, "field 'view_brinson_top_ten'", BrinsonTopTenView.class);
        attributionReportFrag.view_barra = Utils.findRequiredViewAsType(view, R.id.view_barra, "field 'view_barra'", BarraChartView.class);
        attributionReportFrag.view_barra_style = Utils.findRequiredViewAsType(view, R.id.view_barra_style, "field 'view_barra_style'", BarraStyleStabilityView.class);
        attributionReportFrag.view_brinson = Utils.findRequiredViewAsType(view, R.id.view_brinson, "field 'view_brinson'", BrinsonView.class);
        attributionReportFrag.tv_score = Utils.findRequiredViewAsType(view, R.id.tv_score_2, "field 'tv_score'", TextView.class);
        attributionReportFrag.ll_has_data = Utils.findRequiredViewAsType(view, R.id.ll_has_data, "field 'll_has_data'", LinearLayout.class);
        attributionReportFrag.ll_no_data = Utils.findRequiredViewAsType(view, R.id.ll_no_data, "field 'll_no_data'", LinearLayout.class);
        // These clicks are bound without filling any fragment field. The handler gets the clicked
        // view, because onClick needs its id.
        View clickView = Utils.findRequiredView(view, R.id.btn_back, "method 'onClick'");
        viewBack = clickView;
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                attributionReportFrag.onClick(v);
            }
        });
        // fl_time and click_view_6 reach the same case in onClick, so the inline and pinned time
        // rows both open the date dialog.
        clickView = Utils.findRequiredView(view, R.id.fl_time, "method 'onClick'");
        viewSelectTime = clickView;
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                attributionReportFrag.onClick(v);
            }
        });
        clickView = Utils.findRequiredView(view, R.id.click_view_6, "method 'onClick'");
        viewSelectTopTime = clickView;
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                attributionReportFrag.onClick(v);
            }
        });
        // This view starts the privilege popup request. The debouncing keeps a quick double tap
        // from sending two requests within the same frame.
        clickView = Utils.findRequiredView(view, R.id.click_view_5, "method 'onClick'");
        viewPrivilegePopup = clickView;
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                attributionReportFrag.onClick(v);
            }
        });
    }

    // Releases the click listeners registered in the constructor.
    @Override
    public void unbind() {
        // Clearing each listener and then nulling its field releases the anonymous listeners that
        // hold the fragment. A second call would fail on the null fields.
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewSelectTime.setOnClickListener(null);
        viewSelectTime = null;
        viewSelectTopTime.setOnClickListener(null);
        viewSelectTopTime = null;
        viewPrivilegePopup.setOnClickListener(null);
        viewPrivilegePopup = null;
    }
}
