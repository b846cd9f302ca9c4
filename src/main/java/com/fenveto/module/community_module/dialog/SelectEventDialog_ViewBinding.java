/*
 * Connects the inflated dialog_select_event view to a SelectEventDialog. ButterKnife.bind in the
 * dialog constructs this class, which fills the two bound fields and attaches click listeners that
 * forward the close, clear-all and confirm taps to the dialog's methods.
 */
package com.fenveto.module.community_module.dialog;

import com.fenveto.R;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenveto.common.ctrl.tagflowlayout.TagFlowLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SelectEventDialog_ViewBinding implements Unbinder {

    /**
     * Kept as references to the clickable views; nothing in this class reads them after the
     * constructor.
     */
    public View closeView;
    public View resetView;
    public View confirmView;

    public SelectEventDialog_ViewBinding(final SelectEventDialog target, View source) {
        // Each required lookup throws if its id is missing or the view has another type, naming
        // the field or method in the message.
        target.event_flow = Utils.findRequiredViewAsType(source, R.id.event_flow, "field 'event_flow'", TagFlowLayout.class);
        target.tv_condition_tip = Utils.findRequiredViewAsType(source, R.id.tv_condition_tip, "field 'tv_condition_tip'", TextView.class);
        this.closeView = Utils.findRequiredView(source, R.id.iv_close_dialog, "method 'clickCloseDialog'");
        // The debouncing listener drops repeat taps that arrive before it re-enables itself, so a
        // quick double tap does not run the handler twice.
        closeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickCloseDialog();
            }
        });
        this.resetView = Utils.findRequiredView(source, R.id.tv_clear_all, "method 'clickReset'");
        resetView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickReset();
            }
        });
        this.confirmView = Utils.findRequiredView(source, R.id.confirm_view_2, "method 'clickConfirm'");
        confirmView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickConfirm();
            }
        });
    }
    /**
     * Does nothing, so listeners and field values stay in place for the dialog's lifetime.
     */
    @Override public void unbind() { }
}
