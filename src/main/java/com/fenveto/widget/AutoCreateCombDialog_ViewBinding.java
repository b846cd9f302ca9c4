/*
 * Wires AutoCreateCombDialog's views from the source view and assigns its three fields. Debounced
 * listeners route bt_create_comb to clickCreateComb and ib_close to clickCloseDialog.
 * ButterKnife.bind reaches this class through its name, and each required lookup throws if its
 * view id is missing from the layout.
 */
package com.fenveto.widget;

import android.view.View;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;

import butterknife.Unbinder;

import com.fenveto.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AutoCreateCombDialog_ViewBinding implements Unbinder {
  public View createCombView;
  public View closeDialogView;

  public AutoCreateCombDialog_ViewBinding(final AutoCreateCombDialog target, View source) {
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'",
        TextView.class);
    View createComb = Utils.findRequiredView(source, R.id.bt_create_comb, "field 'bt_create_comb' and method 'clickCreateComb'");
    target.bt_create_comb = Utils.castView(createComb, R.id.bt_create_comb, "field 'bt_create_comb'", TextView.class);
    createCombView = createComb;
    // The debouncing listener ignores further clicks until the current one has been handled on the
    // main thread.
    createComb.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.clickCreateComb();
      }
    });
    target.contentLoadingProgressBar = Utils.findRequiredViewAsType(source, R.id.loading, "field 'contentLoadingProgressBar'", ContentLoadingProgressBar.class);
    // ib_close is looked up only for its click method and is not stored in any field of the
    // dialog.
    View closeDialog = Utils.findRequiredView(source, R.id.ib_close, "method 'clickCloseDialog'");
    closeDialogView = closeDialog;
    closeDialog.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.clickCloseDialog();
      }
    });
  }
  @Override public void unbind() { }
}
