/*
 * Assigns DealArdentView's dot ImageView and range LinearLayout from the inflated layout. It
 * registers no click handlers, and unbind leaves both fields set.
 */
package com.fenveto.module.group.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.fenveto.R;

import butterknife.internal.Utils;

public class DealArdentView_ViewBinding implements Unbinder {
    public DealArdentView_ViewBinding(DealArdentView target, View source) {
        target.iv_indicator = Utils.findRequiredViewAsType(source, R.id.iv_dot, "field 'iv_indicator'", ImageView.class);
        target.view_range = Utils.findRequiredViewAsType(source, R.id.view_range, "field 'view_range'", LinearLayout.class);
    }
    @Override public void unbind() { }
}
