/*
 * Binds OpenVipDialog by filling its tv_text field and routing debounced clicks on iv_close to
 * onClick, which dismisses the dialog; both views are required, and binding fails if either id is
 * absent from the layout.
 */
package com.fenveto.module.mine.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenveto.R;

public class OpenVipDialog_ViewBinding implements Unbinder {
  public View closeView;

  public OpenVipDialog_ViewBinding(final OpenVipDialog target, View source) {
    target.tv_text = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tv_text'", TextView.class);
    closeView = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    closeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
  }
}
