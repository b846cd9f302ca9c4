/*
 * Binds the close icon of HandUpListDialog to clickCloseDialog through a debouncing click listener
 * and undoes that binding on unbind.
 */
package com.fenveto.module.calendar.view;

import com.fenveto.R;
import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;

public class HandUpListDialog_ViewBinding implements Unbinder {
    public View closeView;

    public HandUpListDialog_ViewBinding(HandUpListDialog target, View source) {
        View view;
        view = butterknife.internal.Utils.findRequiredView(source, R.id.iv_close_dialog, "method 'clickCloseDialog'");
        this.closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.clickCloseDialog();
            }
        });
    }

    /**
     * Clears the listener and drops the view; a second call finds closeView null and does nothing.
     */
    public void unbind() {
        if (this.closeView != null) {
            this.closeView.setOnClickListener(null);
            this.closeView = null;
            return;
        }
    }
}
