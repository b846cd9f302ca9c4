package com.fenveto.module.meixActivity.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

/**
 * Fills each text field of the panel from its view id in the inflated layout.
 */
public class GuessUpDownView_ViewBinding implements Unbinder {
    public GuessUpDownView_ViewBinding(GuessUpDownView target, View source) {
        target.tv_guess_count = Utils.findRequiredViewAsType(source, 2131301135, "field 'tv_guess_count'", TextView.class);
        target.tv_valid_guess = Utils.findRequiredViewAsType(source, 2131302195, "field 'tv_valid_guess'", TextView.class);
        target.tv_valid_guess_rate = Utils.findRequiredViewAsType(source, 2131302196, "field 'tv_valid_guess_rate'", TextView.class);
        target.tv_guess_result = Utils.findRequiredViewAsType(source, 2131301137, "field 'tv_guess_result'", TextView.class);
        target.tv_win_rate = Utils.findRequiredViewAsType(source, 2131302243, "field 'tv_win_rate'", TextView.class);
    }
    @Override public void unbind() { }
}
