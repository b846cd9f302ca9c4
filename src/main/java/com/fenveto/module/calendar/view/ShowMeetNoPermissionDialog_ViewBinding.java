/*
 * ButterKnife binding that finds the required tip TextView under the given root view and assigns
 * it to the dialog; unbind clears nothing.
 */
package com.fenveto.module.calendar.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenveto.R;

public class ShowMeetNoPermissionDialog_ViewBinding implements Unbinder {
    public ShowMeetNoPermissionDialog_ViewBinding(ShowMeetNoPermissionDialog showMeetNoPermissionDialog, View view) {
        showMeetNoPermissionDialog.tv_apply_tip = Utils.findRequiredViewAsType(view, R.id.tv_apply_tip, "field 'tv_apply_tip'", TextView.class);
    }

    public void unbind() {
    }
}
