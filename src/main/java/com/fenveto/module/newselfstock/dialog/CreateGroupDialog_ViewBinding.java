/*
 * Wires the cancel and confirm buttons of CreateGroupDialog's layout to its single onClick method,
 * which tells them apart by view id.
 */
package com.fenveto.module.newselfstock.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenveto.R;

public class CreateGroupDialog_ViewBinding implements Unbinder {
  public View cancelView;
  public View confirmView;

  public CreateGroupDialog_ViewBinding(final CreateGroupDialog dialog, View source) {
    View view;
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onClick'");
    cancelView = view;
    // DebouncingOnClickListener drops further clicks that arrive in the same quick burst, so a
    // double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        dialog.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm, "method 'onClick'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        dialog.onClick(p0);
      }
    });
  }
  /**
   * Leaves the click listeners attached.
   */
  @Override public void unbind() { }
}
