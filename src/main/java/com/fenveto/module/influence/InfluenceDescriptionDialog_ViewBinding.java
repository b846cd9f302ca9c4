/*
 * Wires the dialog's layout to the dialog: it assigns tv_desc and sends clicks on both the iv_del
 * and save_view views to the dialog's onClick, which dismisses it. Each lookup is required, so a
 * layout missing any of these ids fails here.
 */
package com.fenveto.module.influence;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenveto.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class InfluenceDescriptionDialog_ViewBinding implements Unbinder {
  public View delView;
  public View dismissView;

  public InfluenceDescriptionDialog_ViewBinding(final InfluenceDescriptionDialog target,
      View source) {
    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_del, "method 'onClick'");
    delView = view;
    // The debouncing listener drops a tap that follows another too closely.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.save_view, "method 'onClick'");
    dismissView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }
  @Override public void unbind() { }
}
