/*
 * Binds LabelSelectDialog to its inflated layout. It stores the two GroupLabelView widgets in the
 * dialog's fields and routes clicks on reset, confirm and quit to the dialog's single onClick,
 * which tells them apart by view id. Every lookup is required, so a layout lacking any of these
 * ids fails at bind time. The click listeners are ButterKnife debouncing listeners, which drop
 * rapid repeat clicks.
 */
package com.fenveto.module.mine.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenveto.R;
import com.fenveto.module.group.view.GroupLabelView;

public class LabelSelectDialog_ViewBinding implements Unbinder {
  public View resetView;
  public View confirmView;
  public View quitView;

  public LabelSelectDialog_ViewBinding(final LabelSelectDialog target, View source) {
    target.show_label_view = Utils.findRequiredViewAsType(source, R.id.show_label_view, "field 'show_label_view'", GroupLabelView.class);
    target.hide_label_view = Utils.findRequiredViewAsType(source, R.id.hide_label_view, "field 'hide_label_view'", GroupLabelView.class);
    resetView = Utils.findRequiredView(source, R.id.reset, "method 'onClick'");
    resetView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    confirmView = Utils.findRequiredView(source, R.id.confirm, "method 'onClick'");
    confirmView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    quitView = Utils.findRequiredView(source, R.id.quit, "method 'onClick'");
    quitView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
  }
}
