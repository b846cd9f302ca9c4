/*
 * Fills only the dialog's title field from the inflated layout; ButterKnife.bind constructs it,
 * and unbind does nothing.
 */
package com.fenveto.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenveto.R;

public class CustomWheelSelectDialog_ViewBinding implements Unbinder {
  public CustomWheelSelectDialog_ViewBinding(CustomWheelSelectDialog target, View source) {
    // This throws if the layout has no TextView with this id.
    target.tv_dialog_title = Utils.findRequiredViewAsType(source, R.id.tv_dialog_title, "field 'tv_dialog_title'", TextView.class);
  }
  @Override public void unbind() { }
}
