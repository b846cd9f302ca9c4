/*
 * Fills the dialog's RecyclerView and title fields from its inflated content view and sends taps
 * on the close icon to clickCloseDialog through a debounced listener. A missing or wrongly typed
 * view makes the lookup throw.
 */
package com.fenveto.module.community_module.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenveto.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CustomCheckBoxSelectDialog_ViewBinding implements Unbinder {
  public View viewClose;

  @Override
  public void unbind() {

  }

  public CustomCheckBoxSelectDialog_ViewBinding(final CustomCheckBoxSelectDialog target,
      View source) {
    // The quoted strings only describe the field in the exception thrown when the lookup fails.
    target.recycler_view_list = Utils.findRequiredViewAsType(source, R.id.recycler_view_list, "field 'recycler_view_list'", RecyclerView.class);
    target.tv_dialog_title = Utils.findRequiredViewAsType(source, R.id.tv_dialog_title, "field 'tv_dialog_title'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'clickCloseDialog'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCloseDialog();
      }
    });
  }
}
