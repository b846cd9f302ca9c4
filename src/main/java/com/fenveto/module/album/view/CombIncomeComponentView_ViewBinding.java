/*
 * Binds the annotated fields and click handlers of CombIncomeComponentView against an inflated
 * view tree. Each required view is looked up by id and cast to its field type, and the lookup
 * fails with a message naming the field or method when the view is absent. The three legend rows
 * get click listeners that call the matching toggle methods on the target.
 */
package com.fenveto.module.album.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenveto.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CombIncomeComponentView_ViewBinding implements Unbinder {
    /**
     * Holds the legend rows found during binding; unbind does not clear them.
     */
    public View viewLegendBuy;

    public View viewLegendMeet;

    public View viewLegendReport;

    public CombIncomeComponentView_ViewBinding(final CombIncomeComponentView target, View source) {
        View view;
        target.cb_buy = Utils.findRequiredViewAsType(source, R.id.cb_buy, "field 'cb_buy'", CheckBox.class);
        target.cb_meet = Utils.findRequiredViewAsType(source, R.id.cb_meet, "field 'cb_meet'", CheckBox.class);
        target.cb_report = Utils.findRequiredViewAsType(source, R.id.cb_report, "field 'cb_report'", CheckBox.class);
        target.ll_cb_bar = Utils.findRequiredViewAsType(source, R.id.ll_cb_bar, "field 'll_cb_bar'", LinearLayout.class);
        target.tv_income_rate = Utils.findRequiredViewAsType(source, R.id.tv_income_rate, "field 'tv_income_rate'", TextView.class);
        target.tv_hs_rate = Utils.findRequiredViewAsType(source, R.id.tv_hs_rate, "field 'tv_hs_rate'", TextView.class);
        target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", ProgressBar.class);
        // The description string appears only in the failure message when the id is missing.
        view = Utils.findRequiredView(source, R.id.ll_legend_buy, "method 'clickLegendBuy'");
        viewLegendBuy = view;
        // Debouncing ignores further clicks until the current one has been handled, so a quick
        // double tap toggles the checkbox once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.clickLegendBuy();
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_legend_meet, "method 'clickLegendMeet'");
        viewLegendMeet = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.clickLegendMeet();
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_legend_report, "method 'clickLegendReport'");
        viewLegendReport = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.clickLegendReport();
            }
        });
    }
    /**
     * Clears nothing: target fields and click listeners stay set after unbind.
     */
    @Override public void unbind() { }
}
