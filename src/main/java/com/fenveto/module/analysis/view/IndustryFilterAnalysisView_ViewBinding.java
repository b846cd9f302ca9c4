/*
 * Binds the view's two ButterKnife fields and sends tv_filter taps, through a debouncing listener,
 * to its onClick; unbind removes that listener.
 */
package com.fenveto.module.analysis.view;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenveto.R;

public class IndustryFilterAnalysisView_ViewBinding implements Unbinder {
    /**
     * Kept so unbind can detach the click listener.
     */
    public View onClickView;

    public IndustryFilterAnalysisView_ViewBinding(final IndustryFilterAnalysisView target, View source) {
        target.filter_recycler_view = Utils.findRequiredViewAsType(source, R.id.filter_recycler_view, "field 'filter_recycler_view'", RecyclerView.class);
        target.rl_select = Utils.findRequiredViewAsType(source, R.id.rl_select, "field 'rl_select'", RelativeLayout.class);
        onClickView = Utils.findRequiredView(source, R.id.tv_filter, "method 'onClick'");
        onClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The null check makes a second unbind do nothing.
        if (onClickView != null) {
            onClickView.setOnClickListener(null);
            onClickView = null;
        }
    }

}
