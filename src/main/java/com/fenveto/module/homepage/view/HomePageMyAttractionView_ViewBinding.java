/*
 * Fills the six annotated fields of HomePageMyAttractionView from a view tree.
 * ButterKnife.bind(this) finds this class by the target's class name followed by _ViewBinding.
 */
package com.fenveto.module.homepage.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenveto.R;

import butterknife.internal.Utils;

public class HomePageMyAttractionView_ViewBinding implements Unbinder {
  public HomePageMyAttractionView_ViewBinding(HomePageMyAttractionView target, View source) {
    // Each lookup throws if the id is missing or the view is of another type, so the inflated
    // layout must contain all six views.
    target.rl_one = Utils.findRequiredViewAsType(source, R.id.rl_one, "field 'rl_one'", RelativeLayout.class);
    target.ll_two = Utils.findRequiredViewAsType(source, R.id.ll_two, "field 'll_two'", LinearLayout.class);
    target.tv_one_read = Utils.findRequiredViewAsType(source, R.id.tv_one_read, "field 'tv_one_read'", TextView.class);
    target.tv_two_read = Utils.findRequiredViewAsType(source, R.id.tv_two_read, "field 'tv_two_read'", TextView.class);
    target.tv_one_text = Utils.findRequiredViewAsType(source, R.id.tv_one_text, "field 'tv_one_text'", TextView.class);
    target.tv_two_text = Utils.findRequiredViewAsType(source, R.id.tv_two_text, "field 'tv_two_text'", TextView.class);
  }

  /**
   * Unbinding does nothing, so the target's fields keep their view references.
   */
  @Override
  public void unbind() {
  }
}
