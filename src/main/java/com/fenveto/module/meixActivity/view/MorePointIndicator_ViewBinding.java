/*
 * Fills MorePointIndicator's two view fields from the inflated layout by id. Each lookup is
 * required and is checked against its type, so a view that is missing or has the wrong type
 * throws. unbind does nothing.
 */
package com.fenveto.module.meixActivity.view;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenveto.R;

public class MorePointIndicator_ViewBinding implements Unbinder {
  public MorePointIndicator_ViewBinding(MorePointIndicator target, View source) {
    target.ll_indicator_area = Utils.findRequiredViewAsType(source, R.id.ll_indicator_area, "field 'll_indicator_area'", LinearLayout.class);
    target.scroll_view_indicator = Utils.findRequiredViewAsType(source, R.id.scroll_view_indicator, "field 'scroll_view_indicator'", HorizontalScrollView.class);
  }

  @Override
  public void unbind() {
  }
}
