package com.fenveto.module.meixActivity.dialog;

import android.view.View;

import butterknife.Unbinder;

import com.fenveto.widget.wheel.WheelView;

import i.b.b;

public class SelectYearDialog_ViewBinding implements Unbinder {
    public View cancelView;
    public View confirmView;

    /**
     * Cancel and confirm both call onClick, which tells them apart by view id.
     */
    public SelectYearDialog_ViewBinding(SelectYearDialog target, View view) {
        target.wheel_year = i.b.c.d(view, 2131302575, "field 'wheel_year'", WheelView.class);
        View view2 = i.b.c.c(view, 2131297634, "method 'onClick'");
        cancelView = view2;
        view2.setOnClickListener(new b() {
            @Override
            public void a(View p0) {
                target.onClick(p0);
            }
        });
        View view3 = i.b.c.c(view, 2131296540, "method 'onClick'");
        confirmView = view3;
        view3.setOnClickListener(new b() {
            @Override
            public void a(View p0) {
                target.onClick(p0);
            }
        });
    }
}
