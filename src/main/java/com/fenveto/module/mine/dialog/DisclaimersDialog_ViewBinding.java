/*
 * Binds DisclaimersDialog: it fills the text field from the inflated view and sends taps on the
 * confirm view to onClick. The debouncing listener drops a second tap that arrives before the
 * first one has been handled.
 */
package com.fenveto.module.mine.dialog;

import com.fenveto.R;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DisclaimersDialog_ViewBinding implements Unbinder {
    public View confirmView;

    public DisclaimersDialog_ViewBinding(final DisclaimersDialog target, View source) {
        target.tv_disclamer = Utils.findRequiredViewAsType( source, R.id.tv_disclamer,"field 'tv_disclamer'", TextView.class);

        confirmView = Utils.findRequiredView(source, R.id.confirm_view,"method 'onClick'");
        confirmView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onClick();
            }
        });
    }
    @Override public void unbind() { }
}
