/*
 * Wires an OrgFilterView to its inflated layout. It looks up the hot and all grids, the hot header
 * and the divider by id and stores them in the target's fields. It also attaches click listeners
 * to the clear-all, confirm and close views, which forward to the target's onClick. Each lookup
 * throws if the id is missing from the source hierarchy, and the message names the field or
 * method.
 */
package com.fenveto.module.researchreport.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenveto.R;

public class OrgFilterView_ViewBinding implements Unbinder {
    public View clearAllView;
    public View confirmView;
    public View closeView;

    public OrgFilterView_ViewBinding(final OrgFilterView target, View source) {
        target.list_hot_org = Utils.findRequiredViewAsType(source, R.id.list_hot_org, "field 'list_hot_org'", RecyclerView.class);
        target.tv_hot_org = Utils.findRequiredViewAsType(source, R.id.tv_hot_org, "field 'tv_hot_org'", TextView.class);
        target.view_hot_org = Utils.findRequiredView(source, R.id.view_hot_org, "field 'view_hot_org'");
        target.list_all_org = Utils.findRequiredViewAsType(source, R.id.list_all_org, "field 'list_all_org'", RecyclerView.class);
        View view;
        // These three listener views are the ids the target's onClick switch acts on, and each is
        // kept in a field so the binding holds a reference to it.
        view = Utils.findRequiredView(source, R.id.tv_clear_all, "method 'onClick'");
        clearAllView = view;
        // DebouncingOnClickListener ignores a click that comes too soon after the previous one, so
        // a rapid double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onClick'");
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
    }

    /**
     * Empty, so the fields and listeners set by the constructor stay in place.
     */
    @CallSuper
    public void unbind() {
    }
}
