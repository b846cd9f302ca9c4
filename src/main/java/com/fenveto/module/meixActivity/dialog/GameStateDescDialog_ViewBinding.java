/*
 * Binds the state dialog's close button. Its debounced clicks are sent to target.onClick with the
 * clicked view.
 */
package com.fenveto.module.meixActivity.dialog;

import android.view.View;

import butterknife.Unbinder;

import com.fenveto.R;

public class GameStateDescDialog_ViewBinding implements Unbinder {

    /**
     * The view is passed to onClick so the switch on its id can match close.
     */
    public GameStateDescDialog_ViewBinding(GameStateDescDialog target, View source) {
        View view = butterknife.internal.Utils.findRequiredView(source, R.id.close, "method 'onClick'");
        closeView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    public View closeView;
    /**
     * Does nothing; the listener stays attached for as long as the view exists.
     */
    @Override public void unbind() { }
}
