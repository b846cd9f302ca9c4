package com.fenveto.module.mine.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DisclaimersDialog_ViewBinding implements Unbinder {
    public View confirmView;

    public DisclaimersDialog_ViewBinding(final DisclaimersDialog target, View source) {
        // findRequiredView throws if the id is missing from the layout, so both views must exist.
        target.tv_disclamer = Utils.findRequiredViewAsType( source, 2131300969,"field 'tv_disclamer'", TextView.class);

        confirmView = Utils.findRequiredView(source, 2131300678,"method 'onClick'");
        // Debounced, so a quick double tap does not confirm twice.
        confirmView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onClick();
            }
        });
    }
    @Override public void unbind() { }
}
