/*
 * Binds PushLorbeTroTab's four views by the same ids as its @BindView fields, and wires the time
 * and rate sort headers to clickSortTime and clickSortRate. Utils.findRequired* throws if a view
 * is missing from the layout, so the layout must contain every listed id.
 */
package com.fenveto.module.researchValue.frag;

import com.fenveto.R;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenveto.widget.loadingview.CustomListLoadingView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PushLorbeTroTab_ViewBinding implements Unbinder {
    /**
     * Hold the two header views whose click listeners were set here. unbind is empty, so they stay
     * set.
     */
    public View sortTimeView;
    public View sortRateView;

    public PushLorbeTroTab_ViewBinding(PushLorbeTroTab target, View source) {
        target.iv_sort_hold = Utils.findRequiredViewAsType(source,R.id.iv_sort_hold_2,"field 'iv_sort_hold'", ImageView.class);
        target.iv_sort_income = Utils.findRequiredViewAsType(source,R.id.iv_sort_income_2,"field 'iv_sort_income'", ImageView.class);
        target.list_view_push_stock_note = Utils.findRequiredViewAsType(source,R.id.list_view_push_stock_note,"field 'list_view_push_stock_note'", RecyclerView.class);
        target.loading_view = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loading_view'", CustomListLoadingView.class);
        View view = Utils.findRequiredView(source, R.id.ll_sort_time, "method 'clickSortTime'");
        sortTimeView = view;
        // DebouncingOnClickListener drops rapid repeat taps, so one tap sends one sort request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickSortTime();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_sort_rate, "method 'clickSortRate'");
        sortRateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickSortRate();
            }
        });
    }
    @Override public void unbind() { }
}
