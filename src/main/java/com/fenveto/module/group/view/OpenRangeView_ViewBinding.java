/*
 * Binds the one TagFlowLayout that OpenRangeView uses; ButterKnife.bind(this) in its init reaches
 * this constructor, which throws if the id is missing or not a TagFlowLayout.
 */
package com.fenveto.module.group.view;

import android.view.View;

import butterknife.Unbinder;

import com.fenveto.R;
import com.fenveto.common.ctrl.tagflowlayout.TagFlowLayout;

import butterknife.internal.Utils;

public class OpenRangeView_ViewBinding implements Unbinder {
  public OpenRangeView_ViewBinding(OpenRangeView target, View source) {
    target.company_type_flow_view = Utils.findRequiredViewAsType(source, R.id.company_type_flow_view, "field 'company_type_flow_view'", TagFlowLayout.class);
  }

  public void unbind() {
  }
}
