/*
 * Binds RegisterAwardDialog by finding the required award_close view and routing its debounced
 * clicks to clickClose, which dismisses the dialog; the dialog has no bound fields, so this single
 * listener is the only binding.
 */
package com.fenveto.module.mine.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenveto.R;

public class RegisterAwardDialog_ViewBinding implements Unbinder {
  public View closeView;

  public RegisterAwardDialog_ViewBinding(final RegisterAwardDialog target, View source) {
    closeView = Utils.findRequiredView(source, R.id.award_close, "method 'clickClose'");
    closeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickClose();
      }
    });
  }

  @Override
  public void unbind() {
  }
}
