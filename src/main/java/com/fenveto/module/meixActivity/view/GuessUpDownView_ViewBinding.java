/*
 * Binds GuessUpDownView's five text fields to their views in the inflated layout, throwing when a
 * required id is missing or of another type; unbind does nothing.
 */
package com.fenveto.module.meixActivity.view;

import com.fenveto.R;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class GuessUpDownView_ViewBinding implements Unbinder {
    public GuessUpDownView_ViewBinding(GuessUpDownView target, View source) {
        // Two fields take ids with a _2 suffix: tv_guess_count comes from tv_guess_count_2 and
        // tv_win_rate from tv_win_rate_2.
        target.tv_guess_count = Utils.findRequiredViewAsType(source, R.id.tv_guess_count_2, "field 'tv_guess_count'", TextView.class);
        target.tv_valid_guess = Utils.findRequiredViewAsType(source, R.id.tv_valid_guess, "field 'tv_valid_guess'", TextView.class);
        target.tv_valid_guess_rate = Utils.findRequiredViewAsType(source, R.id.tv_valid_guess_rate, "field 'tv_valid_guess_rate'", TextView.class);
        target.tv_guess_result = Utils.findRequiredViewAsType(source, R.id.tv_guess_result, "field 'tv_guess_result'", TextView.class);
        target.tv_win_rate = Utils.findRequiredViewAsType(source, R.id.tv_win_rate_2, "field 'tv_win_rate'", TextView.class);
    }
    @Override public void unbind() { }
}
