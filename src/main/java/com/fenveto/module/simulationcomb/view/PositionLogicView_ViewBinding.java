package com.fenveto.module.simulationcomb.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.alibaba.verificationsdk.R;

public class PositionLogicView_ViewBinding implements Unbinder {
    public PositionLogicView_ViewBinding(final PositionLogicView target, View source) {
        target.tv_auto_reduce_status = i.b.c.d(source, R.id.tv_auto_reduce_status, "field 'tv_auto_reduce_status'", TextView.class);
        target.iv_sort_hold = i.b.c.d(source, R.id.iv_sort_hold, "field 'iv_sort_hold'", ImageView.class);
        target.iv_sort_income = i.b.c.d(source, R.id.iv_sort_income, "field 'iv_sort_income'", ImageView.class);
        // rl_expand is both a bound field and a click target, so it is looked up once and then
        // cast for the field.
        View rl_expand = i.b.c.c(source, R.id.rl_expand, "field 'rl_expand' and method 'clickExpand'");
        target.rl_expand = i.b.c.a(rl_expand, R.id.rl_expand, "field 'rl_expand'", RelativeLayout.class);
        // Views that carry click handlers are kept in fields of this binding.
        rlExpandView = rl_expand;
        rl_expand.setOnClickListener(new i.b.b() {
            @Override
            public void a(View v) {
                target.clickExpand();
            }
        });
        target.tv_expand = i.b.c.d(source, R.id.tv_expand, "field 'tv_expand'", TextView.class);
        target.iv_expand_arrow = i.b.c.d(source, R.id.iv_expand_arrow, "field 'iv_expand_arrow'", ImageView.class);
        target.tv_empty_tip = i.b.c.d(source, R.id.tv_empty_tip, "field 'tv_empty_tip'", TextView.class);
        target.tv_stock_num = i.b.c.d(source, R.id.tv_stock_num, "field 'tv_stock_num'", TextView.class);
        View v = i.b.c.c(source, R.id.tv_profit_analysis, "field 'tv_profit_analysis' and method 'clickProfitAnalysis'");
        target.tv_profit_analysis = i.b.c.a(v, R.id.tv_profit_analysis, "field 'tv_profit_analysis'", TextView.class);
        profitAnalysisView = v;
        v.setOnClickListener(new i.b.b() {
            @Override
            public void a(View v) {
                target.clickProfitAnalysis();
            }
        });
        target.rl_profit_analysis = i.b.c.d(source, R.id.rl_profit_analysis, "field 'rl_profit_analysis'", RelativeLayout.class);
        // rl_sort_hold, rl_sort_income and tv_detail_position have click handlers only, with no
        // field on the target.
        sortHoldView = i.b.c.c(source, R.id.rl_sort_hold, "method 'clickSortHold'");
        sortHoldView.setOnClickListener(new i.b.b() {
            @Override
            public void a(View v) {
                target.clickSortHold();
            }
        });
        sortIncomeView = i.b.c.c(source, R.id.rl_sort_income, "method 'clickSortIncome'");
        sortIncomeView.setOnClickListener(new i.b.b() {
            @Override
            public void a(View v) {
                target.clickSortIncome();
            }
        });
        detailPositionView = i.b.c.c(source, R.id.tv_detail_position, "method 'clickDetailPosition'");
        detailPositionView.setOnClickListener(new i.b.b() {
            @Override
            public void a(View v) {
                target.clickDetailPosition();
            }
        });
    }
    @Override
    public void unbind() {}

    public View rlExpandView;
    public View profitAnalysisView;
    public View sortHoldView;
    public View sortIncomeView;
    public View detailPositionView;

}
