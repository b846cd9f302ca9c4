/*
 * Binds StockGuessActivityDialog's three display views and its close button in ButterKnife's
 * style. Each required view is looked up by id and cast into the dialog's public field, and
 * iv_close gets a debounced listener that calls clickDialog. The dialog's show method depends on
 * these fields being set before it changes images and text.
 */
package com.fenveto.module.homepage.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenveto.R;

public class StockGuessActivityDialog_ViewBinding implements Unbinder {
  public View closeView;

  public StockGuessActivityDialog_ViewBinding(final StockGuessActivityDialog target,
      View source) {
    target.tv_function = Utils.findRequiredViewAsType(source, R.id.tv_function, "field 'tv_function'", TextView.class);
    target.iv_activity_type = Utils.findRequiredViewAsType(source, R.id.iv_activity_type, "field 'iv_activity_type'", ImageView.class);
    target.tv_publish_tip = Utils.findRequiredViewAsType(source, R.id.tv_publish_tip, "field 'tv_publish_tip'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'clickDialog'");
    closeView = view;
    // Debounced, so rapid taps on close call clickDialog only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDialog();
      }
    });
  }

  @Override
  public void unbind() {
  }
}
