/*
 * Finds the radio group and its two buttons by id in the source view and assigns them to a
 * ValidTimeView's fields. It fails with the quoted field name if a view is missing or of another
 * type. Unbinding does nothing.
 */
package com.fenveto.module.group.view;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;

import com.fenveto.R;

import butterknife.internal.Utils;

public class ValidTimeView_ViewBinding implements Unbinder {
    public ValidTimeView_ViewBinding(ValidTimeView target, View source) {
        target.rb_valid_time = Utils.findRequiredViewAsType(source, R.id.rb_valid_time, "field 'rb_valid_time'", RadioGroup.class);
        target.rb_one_month = Utils.findRequiredViewAsType(source, R.id.rb_one_month, "field 'rb_one_month'", RadioButton.class);
        target.rb_seven_day = Utils.findRequiredViewAsType(source, R.id.rb_seven_day, "field 'rb_seven_day'", RadioButton.class);
    }
    @Override public void unbind() { }
}
