/*
 * Binds CombRankTabView to its layout. It finds the selection marker ImageView and the four tab
 * views. Each tab gets a DebouncingOnClickListener that forwards the clicked view to the target's
 * single onClick, which tells the tabs apart by view id. The tab views are kept in fields, and a
 * missing id makes the required-view lookup throw.
 */
package com.fenveto.module.group.view;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.fenveto.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CombRankTabView_ViewBinding implements Unbinder {

    public View tab0View;
    public View tab1View;
    public View tab2View;
    public View tab3View;

    public CombRankTabView_ViewBinding(CombRankTabView target, View source) {
        target.iv_selected = Utils.findRequiredViewAsType(source, R.id.v_selected, "field 'iv_selected'", ImageView.class);
        // Only the listener differs per tab. The view passed on is what lets onClick switch on its
        // id.
        tab0View = Utils.findRequiredView(source, R.id.view_hold_yield_tab, "method 'onClick'");
        tab0View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        tab1View = Utils.findRequiredView(source, R.id.view_latest_year_yield_tab, "method 'onClick'");
        tab1View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        tab2View = Utils.findRequiredView(source, R.id.view_latest_month_yield_tab, "method 'onClick'");
        tab2View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        tab3View = Utils.findRequiredView(source, R.id.view_latest_week_yield_tab, "method 'onClick'");
        tab3View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }
    /**
     * unbind is empty, so all four listeners stay attached.
     */
    @Override public void unbind() { }
}
