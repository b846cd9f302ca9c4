/*
 * Binds the background, list and top views of a HonorFilterAnalysisView and attaches debounced
 * click listeners. The background calls target.onBgClick, while the reset and confirm buttons both
 * call target.onClick with the tapped view so that it can branch on the id. Each clickable view is
 * also kept in a field of its own. A missing id, or a list view that is not a RecyclerView, makes
 * construction throw.
 */
package com.fenveto.module.analysis.view;

import com.fenveto.R;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class HonorFilterAnalysisView_ViewBinding implements Unbinder {
    public View bgView;
    public View resetButton;
    public View confirmButton;

    public HonorFilterAnalysisView_ViewBinding(final HonorFilterAnalysisView target, View source) {
        View view;
        // view_bg is both the target's field and a click source; its listener ignores the view and
        // calls the no-argument onBgClick.
        view = Utils.findRequiredView(source, R.id.view_bg, "field 'view_bg' and method 'onBgClick'");
        target.view_bg = view;
        bgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBgClick();
            }
        });
        target.list_industry = Utils.findRequiredViewAsType(source, R.id.list_industry, "field 'list_industry'", RecyclerView.class);
        target.view_top = Utils.findRequiredView(source, R.id.view_top, "field 'view_top'");
        // Reset and confirm have no field on the target; they are looked up only as click sources,
        // and both route to the same onClick.
        view = Utils.findRequiredView(source, R.id.void_reset_btn, "method 'onClick'");
        resetButton = view;
        // Debouncing is shared across all these listeners, so a reset tap and a confirm tap in
        // quick succession trigger only the first.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.void_confirm_btn, "method 'onClick'");
        confirmButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }
    @Override public void unbind() { }
}
