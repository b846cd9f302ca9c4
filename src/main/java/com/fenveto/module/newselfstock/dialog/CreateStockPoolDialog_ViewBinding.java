/*
 * Binds CreateStockPoolDialog's name field, remaining-count label, tip label and title into its
 * fields, and routes cancel and confirm clicks to its onClick.
 */
package com.fenveto.module.newselfstock.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenveto.R;

public class CreateStockPoolDialog_ViewBinding implements Unbinder {
  public View cancelView;
  public View confirmView;

  public CreateStockPoolDialog_ViewBinding(final CreateStockPoolDialog dialog, View source) {
    View view;
    // Every lookup throws if its id is missing, and the typed ones also throw if the class
    // differs, so the layout must hold all six ids.
    dialog.edit_name = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'edit_name'", EditText.class);
    dialog.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    dialog.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
    dialog.title = Utils.findRequiredViewAsType(source, com.fenveto.R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onClick'");
    cancelView = view;
    // This debounced listener passes clicks arriving in the same quick burst to onClick only once.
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
   * Leaves the listeners and the dialog's fields in place.
   */
  @Override public void unbind() { }
}
