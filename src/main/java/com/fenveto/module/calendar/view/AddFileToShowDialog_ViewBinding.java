/*
 * Wires an AddFileToShowDialog to its content view. The two close controls and the add button get
 * debouncing click listeners that call clickCloseDialog, clickTvCloseDialog and clickAddDoc, while
 * the list, the empty view and the content container are only looked up and stored. Every lookup
 * is a required one, so a layout missing any of these ids fails at bind time with an exception
 * naming the field or method from the description string.
 */
package com.fenveto.module.calendar.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenveto.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AddFileToShowDialog_ViewBinding implements Unbinder {
  public View closeDialogIconView;
  public View closeDialogTextView;
  public View addDocView;

  public AddFileToShowDialog_ViewBinding(final AddFileToShowDialog target, View source) {
    View view;
    // Each close view is found once as a plain View to attach the listener, then cast to its
    // declared type for the field; a type mismatch fails in castView.
    view = Utils.findRequiredView(source, R.id.iv_close_dialog, "field 'iv_close_dialog' and method 'clickCloseDialog'");
    target.iv_close_dialog = Utils.castView(view, R.id.iv_close_dialog, "field 'iv_close_dialog'", ImageView.class);
    closeDialogIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickCloseDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_close_dialog, "field 'tv_close_dialog' and method 'clickTvCloseDialog'");
    target.tv_close_dialog = Utils.castView(view, R.id.tv_close_dialog, "field 'tv_close_dialog'", TextView.class);
    closeDialogTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickTvCloseDialog();
      }
    });
    target.recycler_view_doc_list = Utils.findRequiredViewAsType(source, R.id.recycler_view_doc_list, "field 'recycler_view_doc_list'", RecyclerView.class);
    target.ll_empty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'll_empty'", LinearLayout.class);
    target.rl_content = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rl_content'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_add_doc, "method 'clickAddDoc'");
    addDocView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickAddDoc();
      }
    });
  }
  @Override public void unbind() { }
}
