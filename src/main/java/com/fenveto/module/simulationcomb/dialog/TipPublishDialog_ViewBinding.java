/*
 * Wires TipPublishDialog's views. ButterKnife.bind on the dialog constructs this class with the
 * dialog and its root view. It sets iv_select and attaches debounced click listeners that call
 * changeSelect, positiveButtonClick and negativeButtonClick on the dialog.
 */
package com.fenveto.module.simulationcomb.dialog;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.fenveto.R;

import butterknife.internal.DebouncingOnClickListener;

public class TipPublishDialog_ViewBinding implements Unbinder {
    public View selectView;
    public View positiveView;
    public View negativeView;

    public TipPublishDialog_ViewBinding(final TipPublishDialog target, View source) {
        // A required lookup throws, naming the field, if the id is missing from the layout or has
        // the wrong view type.
        target.iv_select = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'iv_select'", ImageView.class);
        // The toggle responds to the whole ll_select row, not only the icon inside it.
        View view = butterknife.internal.Utils.findRequiredView(source, R.id.ll_select, "method 'changeSelect'");
        selectView = view;
        // The debounced listener drops a repeat tap that arrives before the first has been
        // handled, so a quick double tap flips the toggle once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changeSelect();
            }
        });
        view  = butterknife.internal.Utils.findRequiredView(source, R.id.btn_positive, "method 'positiveButtonClick'");
        positiveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.positiveButtonClick();
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, R.id.btn_negative, "method 'negativeButtonClick'");
        negativeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.negativeButtonClick();
            }
        });
    }
    @Override public void unbind() { }
}
