package com.fenveto.module.community_module.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenveto.common.ctrl.tagflowlayout.TagFlowLayout;

import i.b.b;
import i.b.c;

public class SelectEventDialog_ViewBinding implements Unbinder {

    public View closeView;
    public View resetView;
    public View confirmView;

    /**
     * Assigns both fields first, then attaches a listener to each of the close, reset and confirm
     * views. Each listener forwards to the dialog method named in its lookup message.
     */
    public SelectEventDialog_ViewBinding(final SelectEventDialog target, View source) {
        target.event_flow = c.d(source, 2131296929, "field 'event_flow'", TagFlowLayout.class);
        target.tv_condition_tip = c.d(source, 2131300889, "field 'tv_condition_tip'", TextView.class);
        this.closeView = c.c(source, 2131297634, "method 'clickCloseDialog'");
        closeView.setOnClickListener(new b() {
            @Override
            public void a(View p0) {
                target.clickCloseDialog();
            }
        });
        this.resetView = c.c(source, 2131301737, "method 'clickReset'");
        resetView.setOnClickListener(new b() {
            @Override
            public void a(View p0) {
                target.clickReset();
            }
        });
        this.confirmView = c.c(source, 2131300890, "method 'clickConfirm'");
        confirmView.setOnClickListener(new b() {
            @Override
            public void a(View p0) {
                target.clickConfirm();
            }
        });
    }
}
