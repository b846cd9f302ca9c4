/*
 * Connects PositionLogicView's annotated fields and click handlers to the views under source. Each
 * field is found with findRequiredView or findRequiredViewAsType, which throw when the id is
 * missing or the view has the wrong type. Five views get DebouncingOnClickListeners that call the
 * matching click method on the target. The views that carry listeners are kept in public fields.
 */
package com.fenveto.module.simulationcomb.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenveto.R;

public class PositionLogicView_ViewBinding implements Unbinder {
    /**
     * All lookups and listeners are set in this constructor, so the target's fields are usable as
     * soon as binding returns.
     */
    public PositionLogicView_ViewBinding(final PositionLogicView target, View source) {
        target.tv_auto_reduce_status = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_auto_reduce_status, "field 'tv_auto_reduce_status'", TextView.class);
        target.iv_sort_hold = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_sort_hold, "field 'iv_sort_hold'", ImageView.class);
        target.iv_sort_income = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_sort_income, "field 'iv_sort_income'", ImageView.class);
        View rl_expand = butterknife.internal.Utils.findRequiredView(source, R.id.rl_expand, "field 'rl_expand' and method 'clickExpand'");
        target.rl_expand = butterknife.internal.Utils.castView(rl_expand, R.id.rl_expand, "field 'rl_expand'", RelativeLayout.class);
        // The view is kept so its listener stays reachable from this binding.
        rlExpandView = rl_expand;
        // A debouncing listener drops a second click delivered before the first is processed, so a
        // double tap does not call clickExpand twice and flip expanded straight back.
        rl_expand.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickExpand();
            }
        });
        target.tv_expand = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_expand, "field 'tv_expand'", TextView.class);
        target.iv_expand_arrow = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_expand_arrow, "field 'iv_expand_arrow'", ImageView.class);
        target.tv_empty_tip = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_empty_tip, "field 'tv_empty_tip'", TextView.class);
        target.tv_stock_num = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_stock_num, "field 'tv_stock_num'", TextView.class);
        View v = butterknife.internal.Utils.findRequiredView(source, R.id.tv_profit_analysis, "field 'tv_profit_analysis' and method 'clickProfitAnalysis'");
        target.tv_profit_analysis = butterknife.internal.Utils.castView(v, R.id.tv_profit_analysis, "field 'tv_profit_analysis'", TextView.class);
        profitAnalysisView = v;
        v.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickProfitAnalysis();
            }
        });
        target.rl_profit_analysis = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rl_profit_analysis, "field 'rl_profit_analysis'", RelativeLayout.class);
        // rl_sort_hold, rl_sort_income and tv_detail_position have no fields in the target; they
        // are looked up only to attach their click methods.
        sortHoldView = butterknife.internal.Utils.findRequiredView(source, R.id.rl_sort_hold, "method 'clickSortHold'");
        sortHoldView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickSortHold();
            }
        });
        sortIncomeView = butterknife.internal.Utils.findRequiredView(source, R.id.rl_sort_income, "method 'clickSortIncome'");
        sortIncomeView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickSortIncome();
            }
        });
        detailPositionView = butterknife.internal.Utils.findRequiredView(source, R.id.tv_detail_position, "method 'clickDetailPosition'");
        detailPositionView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickDetailPosition();
            }
        });
    }
    @Override
    public void unbind() {}

    /**
     * References to the five views that received click listeners, set in the constructor.
     */
    public View rlExpandView;
    public View profitAnalysisView;
    public View sortHoldView;
    public View sortIncomeView;
    public View detailPositionView;

}
