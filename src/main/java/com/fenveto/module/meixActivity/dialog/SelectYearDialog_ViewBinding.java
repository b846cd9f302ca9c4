/*
 * Binds SelectYearDialog's wheel and sends taps on both the close icon and the confirm button to
 * the single onClick method, which tells them apart by view id. Each handler is a
 * DebouncingOnClickListener, so taps in quick succession are dropped.
 */
package com.fenveto.module.meixActivity.dialog;

import com.fenveto.R;
import android.view.View;

import butterknife.Unbinder;

import com.fenveto.widget.wheel.WheelView;

import butterknife.internal.DebouncingOnClickListener;

public class SelectYearDialog_ViewBinding implements Unbinder {
    public View cancelView;
    public View confirmView;

    public SelectYearDialog_ViewBinding(SelectYearDialog target, View view) {
        // Fails with the quoted description if the layout has no wheel_year_2 view of type
        // WheelView.
        target.wheel_year = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.wheel_year_2, "field 'wheel_year'", WheelView.class);
        View view2 = butterknife.internal.Utils.findRequiredView(view, R.id.iv_close_dialog, "method 'onClick'");
        cancelView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View view3 = butterknife.internal.Utils.findRequiredView(view, R.id.confirm_button_2, "method 'onClick'");
        confirmView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }
    @Override public void unbind() { }
}
