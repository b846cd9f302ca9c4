/*
 * A ButterKnife binding class, in the form of generated code, binds AutoReduceView's count
 * TextView and sends clicks on the list link to AutoReduceView.onClick. unbind clears these
 * references and may be called only once.
 */
package com.fenveto.module.simulationcomb.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenveto.R;

public class AutoReduceView_ViewBinding implements Unbinder {
    private AutoReduceView target;

    public View autoReduceListView;

    public AutoReduceView_ViewBinding(final AutoReduceView target, View source) {
        this.target = target;

        View view;
        // A required lookup, so a layout without this id fails during binding instead of leaving
        // the field null.
        target.tv_auto_reduce_count = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_auto_reduce_count, "field 'tv_auto_reduce_count'", TextView.class);
        view = butterknife.internal.Utils.findRequiredView(source, R.id.tv_to_auto_reduce_list, "method 'onClick'");
        autoReduceListView = view;
        // The debouncing listener drops rapid repeat taps before they reach onClick.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        AutoReduceView target = this.target;
        // A second unbind throws, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_auto_reduce_count = null;

        // The listener is removed so the detached view no longer holds a reference to the target.
        autoReduceListView.setOnClickListener(null);
        autoReduceListView = null;
    }
}
