/*
 * Binds the three views of a CompanyTypeFilterView from source and sends background taps to
 * target.onClick through a debounced listener. A missing id, or a list view that is not a
 * RecyclerView, makes construction throw.
 */
package com.fenveto.module.analysis.view;

import com.fenveto.R;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CompanyTypeFilterView_ViewBinding implements Unbinder {
    public View bgView;

    public CompanyTypeFilterView_ViewBinding(final CompanyTypeFilterView target, View source) {
        View view;
        // One lookup serves both as the target's view_bg field and as the click source, and the
        // reference is also kept in bgView.
        view = Utils.findRequiredView(source, R.id.view_bg, "field 'view_bg' and method 'onClick'");
        target.view_bg = view;
        bgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.view_top = Utils.findRequiredView(source, R.id.view_top, "field 'view_top'");
        target.list_industry = Utils.findRequiredViewAsType(source, R.id.list_industry, "field 'list_industry'", RecyclerView.class);
    }
    @Override public void unbind() { }
}
