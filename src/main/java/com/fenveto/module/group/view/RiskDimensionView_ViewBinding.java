/*
 * Connects RiskDimensionView's nine view fields to views found by ID and wires three click targets
 * through debouncing listeners: tv_income_power to clickSuperIncome, tv_risk_power to
 * clickAbsoluteIncome, and sort_click to clickSort. The binder keeps those three views so unbind
 * can remove their listeners; the view fields stay assigned after unbind.
 */
package com.fenveto.module.group.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenveto.R;

import butterknife.internal.DebouncingOnClickListener;

public class RiskDimensionView_ViewBinding implements Unbinder {

    public RiskDimensionView_ViewBinding(final RiskDimensionView target, View view) {
        target.tv_sort_date = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.tv_sort_date, "field 'tv_sort_date'", TextView.class);
        target.iv_sort_arrow = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.iv_sort_arrow, "field 'iv_sort_arrow'", ImageView.class);
        target.recycler_view_risk = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.recycler_view_risk, "field 'recycler_view_risk'", RecyclerView.class);
        // One lookup serves both as the field and as the click target. findRequiredView throws if
        // the ID is missing, and castView throws if the view is not a TextView.
        View view1 = butterknife.internal.Utils.findRequiredView(view, R.id.tv_income_power, "field 'tv_income_power' and method 'clickSuperIncome'");
        target.tv_income_power = butterknife.internal.Utils.castView(view1, R.id.tv_income_power, "field 'tv_income_power'", TextView.class);
        // Kept so unbind can remove this listener later.
        this.superIncomeClick = view1;
        // The debouncing listener ignores a second click that comes right after one has been
        // handled, so a double tap sends one request.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickSuperIncome();
            }
        });
        view1 = butterknife.internal.Utils.findRequiredView(view, R.id.tv_risk_power, "field 'tv_risk_power' and method 'clickAbsoluteIncome'");
        target.tv_risk_power = butterknife.internal.Utils.castView(view1, R.id.tv_risk_power, "field 'tv_risk_power'", TextView.class);
        this.absoluteIncomeClick = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickAbsoluteIncome();
            }
        });
        target.ll_tip = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.ll_tip, "field 'll_tip'", LinearLayout.class);
        target.tv_tip = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.tv_tip, "field 'tv_tip'", TextView.class);
        target.tv_empty_tip = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.tv_empty_tip, "field 'tv_empty_tip'", TextView.class);
        target.rl_loading = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.rl_loading, "field 'rl_loading'", RelativeLayout.class);

        // sort_click is bound only as a click target and has no field on the view.
        View view2 = butterknife.internal.Utils.findRequiredView(view, R.id.sort_click, "method 'clickSort'");
        this.sortClick = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickSort();
            }
        });
    }

    @Override
    public void unbind() {
        if (superIncomeClick != null) {
            superIncomeClick.setOnClickListener(null);
            superIncomeClick = null;
        }
        if (absoluteIncomeClick != null) {
            absoluteIncomeClick.setOnClickListener(null);
            absoluteIncomeClick = null;
        }
        if (sortClick != null) {
            sortClick.setOnClickListener(null);
            sortClick = null;
        }
    }

    public View superIncomeClick;
    public View absoluteIncomeClick;
    public View sortClick;
}
