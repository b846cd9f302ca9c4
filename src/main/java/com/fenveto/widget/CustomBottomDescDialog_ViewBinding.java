/*
 * Fills the dialog's three annotated fields from the inflated layout. It also routes clicks on the
 * close icon and on the tv_know view to the dialog's onClick. ButterKnife.bind(this, contentView)
 * in the dialog constructs it.
 */
package com.fenveto.widget;

import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenveto.R;

public class CustomBottomDescDialog_ViewBinding implements Unbinder {
  /**
   * Both views are kept so their listeners stay reachable, although unbind below does not clear
   * them.
   */
  public View closeView;

  public View knowView;

  public CustomBottomDescDialog_ViewBinding(final CustomBottomDescDialog target, View source) {
    View view;
    target.tv_dialog_title = Utils.findRequiredViewAsType(source, R.id.tv_dialog_title, "field 'tv_dialog_title'", TextView.class);
    target.tv_dialog_message = Utils.findRequiredViewAsType(source, R.id.tv_dialog_message, "field 'tv_dialog_message'", SuperTextView.class);
    target.scroll_view = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scroll_view'", NestedScrollView.class);
    // findRequiredView throws if the layout has no view with this id, so the layout must contain
    // both clickable views.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    closeView = view;
    // The debouncing listener ignores rapid repeat taps before it forwards the click to the
    // dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_know, "method 'onClick'");
    knowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }
  /**
   * Unbinding does nothing, so the fields and click listeners stay attached.
   */
  @Override public void unbind() { }
}
