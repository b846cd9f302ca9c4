/*
 * ButterKnife binding for AbilityFilterAnalysisView. The constructor looks up required views in
 * source and fills the target's fields. It wires debounced click listeners from view_bg to
 * onBgClick and from the reset and confirm buttons to onClick. unbind clears those fields and
 * listeners.
 */
package com.fenveto.module.analysis.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenveto.R;
import com.fenveto.module.simulationcomb.view.RankFilterChildView;

public class AbilityFilterAnalysisView_ViewBinding implements Unbinder {

    protected AbilityFilterAnalysisView target;
    /**
     * Keeps the views that received click listeners so that unbind can detach those listeners.
     */
    private View view2131302354;
    private View view2131300834;
    private View view2131301969;

    public AbilityFilterAnalysisView_ViewBinding(final AbilityFilterAnalysisView target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the given description when the id is missing from the
        // inflated layout.
        view = Utils.findRequiredView(source, R.id.view_bg, "field 'view_bg' and method 'onBgClick'");
        target.view_bg = view;
        view2131302354 = view;
        // Each bound click goes through a DebouncingOnClickListener before reaching the target
        // method.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBgClick();
            }
        });
        target.list_industry = Utils.findRequiredViewAsType(source, R.id.list_industry, "field 'list_industry'", RecyclerView.class);
        target.view_top = Utils.findRequiredView(source, R.id.view_top, "field 'view_top'");
        target.view_rank = Utils.findRequiredViewAsType(source, R.id.view_rank, "field 'view_rank'", RankFilterChildView.class);
        view = Utils.findRequiredView(source, R.id.tv_reset, "method 'onClick'");
        view2131300834 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onClick'");
        view2131301969 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        final AbilityFilterAnalysisView target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        
        // Nulling the fields and listeners removes the references between the views and the
        // target.
        target.view_bg = null;
        target.list_industry = null;
        target.view_top = null;
        target.view_rank = null;
        
        view2131302354.setOnClickListener(null);
        view2131302354 = null;
        view2131300834.setOnClickListener(null);
        view2131300834 = null;
        view2131301969.setOnClickListener(null);
        view2131301969 = null;
    }
}
