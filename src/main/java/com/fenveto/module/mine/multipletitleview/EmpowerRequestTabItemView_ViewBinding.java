/*
 * Wires EmpowerRequestTabItemView to its inflated layout. The constructor resolves the eight text
 * views into the target's fields and attaches a debouncing click listener to each of the four tab
 * containers, all forwarding to target.onClick. It keeps those four containers in its own fields
 * so unbind can detach the listeners later.
 */
package com.fenveto.module.mine.multipletitleview;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenveto.R;

public class EmpowerRequestTabItemView_ViewBinding implements Unbinder {

    /**
     * Held only so unbind can remove the click listeners; each is assigned once in the
     * constructor.
     */
    public View empowerTabView;
    public View iRequestedTabView;
    public View hostingRequestedTabView;
    public View iRequestHostingTabView;

    public EmpowerRequestTabItemView_ViewBinding(final EmpowerRequestTabItemView target,
            View source) {
        View view;

        // findRequiredViewAsType throws, naming the field, if the id is absent or the view has
        // another type. A layout change that drops one of these ids therefore fails here instead
        // of leaving a null field for updateTabViews.
        target.mEmpowerTv = Utils.findRequiredViewAsType(source, R.id.tv_empower, "field 'mEmpowerTv'", TextView.class);
        target.mEmpowerSelectTv = Utils.findRequiredViewAsType(source, R.id.tv_empower_select, "field 'mEmpowerSelectTv'", TextView.class);
        target.mIRequestedTv = Utils.findRequiredViewAsType(source, R.id.tv_i_requested, "field 'mIRequestedTv'", TextView.class);
        target.mIRequestedSelectTv = Utils.findRequiredViewAsType(source, R.id.tv_i_requested_select, "field 'mIRequestedSelectTv'", TextView.class);
        target.mProxyRequestedTv = Utils.findRequiredViewAsType(source, R.id.tv_proxy_requested, "field 'mProxyRequestedTv'", TextView.class);
        target.mProxyRequestedSelectTv = Utils.findRequiredViewAsType(source, R.id.tv_proxy_requested_select, "field 'mProxyRequestedSelectTv'", TextView.class);
        target.mHostingRequestedTv = Utils.findRequiredViewAsType(source, R.id.tv_hosting_requested, "field 'mHostingRequestedTv'", TextView.class);
        target.mHostingRequestedSelectTv = Utils.findRequiredViewAsType(source, R.id.tv_hosting_requested_select, "field 'mHostingRequestedSelectTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_empower, "method 'onClick'");
        empowerTabView = view;
        // The debouncing listener ignores further clicks until it re-enables itself on a later
        // main-thread post, so a quick double tap is handled as a single tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_i_requested, "method 'onClick'");
        iRequestedTabView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_hosting_requested, "method 'onClick'");
        hostingRequestedTabView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_i_request_hosting_requested, "method 'onClick'");
        iRequestHostingTabView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Call at most once, because each field is nulled after its listener is cleared and a second
     * call would dereference null. The target's text view fields are left as they are.
     */
    @Override
    public void unbind() {
        empowerTabView.setOnClickListener(null);
        empowerTabView = null;

        iRequestedTabView.setOnClickListener(null);
        iRequestedTabView = null;

        hostingRequestedTabView.setOnClickListener(null);
        hostingRequestedTabView = null;

        iRequestHostingTabView.setOnClickListener(null);
        iRequestHostingTabView = null;
    }
}
