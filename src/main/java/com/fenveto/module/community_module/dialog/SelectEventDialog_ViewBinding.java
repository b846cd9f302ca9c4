package com.fenveto.module.community_module.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenveto.common.ctrl.tagflowlayout.TagFlowLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SelectEventDialog_ViewBinding implements Unbinder {

    public View closeView;
    public View resetView;
    public View confirmView;

    /**
     * Assigns both fields first, then attaches a listener to each of the close, reset and confirm
     * views. Each listener forwards to the dialog method named in its lookup message.
     */
    public SelectEventDialog_ViewBinding(final SelectEventDialog target, View source) {
        target.event_flow = Utils.findRequiredViewAsType(source, 2131296929, "field 'event_flow'", TagFlowLayout.class);
        target.tv_condition_tip = Utils.findRequiredViewAsType(source, 2131300889, "field 'tv_condition_tip'", TextView.class);
        this.closeView = Utils.findRequiredView(source, 2131297634, "method 'clickCloseDialog'");
        closeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickCloseDialog();
            }
        });
        this.resetView = Utils.findRequiredView(source, 2131301737, "method 'clickReset'");
        resetView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickReset();
            }
        });
        this.confirmView = Utils.findRequiredView(source, 2131300890, "method 'clickConfirm'");
        confirmView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickConfirm();
            }
        });
    }
    @Override public void unbind() { }
}
