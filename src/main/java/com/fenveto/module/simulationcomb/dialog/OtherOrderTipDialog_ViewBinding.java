/*
 * Fills the dialog's message TextView and hooks positive_button, click_3 and negative_button to
 * its onClick through debounced listeners; the dialog tells them apart by view id. unbind() clears
 * the field, removes all three listeners and may be called only once.
 */
package com.fenveto.module.simulationcomb.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenveto.R;

public class OtherOrderTipDialog_ViewBinding implements Unbinder {
    private OtherOrderTipDialog target;

    /**
     * Each clickable view is kept so that unbind() can remove the listener attached here.
     */
    public View positiveView;
    public View confirmView;
    public View cancelView;

    public OtherOrderTipDialog_ViewBinding(OtherOrderTipDialog target, View source) {
        this.target = target;

        View view;
        // Throws if the layout has no message id or if that view is not a TextView.
        target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", TextView.class);
        view = Utils.findRequiredView(source, R.id.positive_button, "method 'onClick'");
        positiveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // click_3 shares the same onClick, which maps it to onConfirm.
        view = Utils.findRequiredView(source, R.id.click_3, "method 'onClick'");
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.negative_button, "method 'onClick'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        OtherOrderTipDialog target = this.target;
        // A repeated call throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.message = null;

        positiveView.setOnClickListener(null);
        positiveView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
