/*
 * Binds the filter panel's grid by id and routes clicks on the reset, confirm and industry-tab
 * views to one onClick method, which switches on the view id. Each listener is a
 * DebouncingOnClickListener, so a click that comes too soon after another is dropped.
 * findRequiredView throws if any of the three ids is missing from the inflated layout.
 */
package com.fenveto.module.researchreport.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenveto.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class IndustrySortFilterView_ViewBinding implements Unbinder {
    public View resetView;
    public View confirmView;
    public View industryView;

    public IndustrySortFilterView_ViewBinding(IndustrySortFilterView target, View source) {
        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);

        // Each clickable view is kept in a field so that unbind can later remove its listener.
        resetView = Utils.findRequiredView(source, R.id.tv_reset, "method 'onClick'");
        resetView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        confirmView = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onClick'");
        confirmView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        industryView = Utils.findRequiredView(source, R.id.tv_industry, "method 'onClick'");
        industryView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        // Removes all three listeners and nulls the references. The target's list field is left
        // bound.
        resetView.setOnClickListener(null);
        resetView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
        industryView.setOnClickListener(null);
        industryView = null;
    }
}
