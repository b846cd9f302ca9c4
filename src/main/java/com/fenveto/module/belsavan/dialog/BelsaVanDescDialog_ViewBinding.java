/*
 * Fills the dialog's two text fields from the inflated view and makes both the OK text and the
 * close image call clickClose; all the work happens in the constructor, which runs when the dialog
 * binds its views.
 */
package com.fenveto.module.belsavan.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenveto.R;

import butterknife.internal.DebouncingOnClickListener;

public class BelsaVanDescDialog_ViewBinding implements Unbinder {
    public View okView;
    public View closeView;

    public BelsaVanDescDialog_ViewBinding(BelsaVanDescDialog target, View source) {
        target.tv_title = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_message = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tv_message'", TextView.class);
        // findRequiredView fails when the id is missing from the layout, so both clickable ids
        // must exist there.
        okView = butterknife.internal.Utils.findRequiredView(source, R.id.tv_ok, "method 'clickClose'");
        // ButterKnife's debouncing listener ignores further clicks that arrive right after one is
        // handled.
        okView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickClose();
            }
        });
        closeView = butterknife.internal.Utils.findRequiredView(source, R.id.img_close, "method 'clickClose'");
        closeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickClose();
            }
        });
    }

    public void unbind() {

    }
}
