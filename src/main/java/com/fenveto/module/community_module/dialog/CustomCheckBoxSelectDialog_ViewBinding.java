package com.fenveto.module.community_module.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenveto.R;

import i.b.b;
import i.b.c;

public class CustomCheckBoxSelectDialog_ViewBinding implements Unbinder {
  public View viewClose;

  @Override
  public void unbind() {

  }

  /**
   * Binds the list and title fields and sends iv_close clicks to clickCloseDialog. iv_close itself
   * is not stored on the dialog.
   */
  public CustomCheckBoxSelectDialog_ViewBinding(final CustomCheckBoxSelectDialog target,
      View source) {
    target.recycler_view_list = c.d(source, R.id.recycler_view_list, "field 'recycler_view_list'", RecyclerView.class);
    target.tv_dialog_title = c.d(source, R.id.tv_dialog_title, "field 'tv_dialog_title'", TextView.class);
    View view;
    view = c.c(source, R.id.iv_close, "method 'clickCloseDialog'");
    viewClose = view;
    view.setOnClickListener(new b() {
      @Override
      public void a(View p0) {
        target.clickCloseDialog();
      }
    });
  }
}
