/*
 * Binds AssistantFrag's empty-state layout and loading view from the given root view into the
 * fragment's fields. A missing or wrongly typed view makes the lookup throw. unbind leaves the
 * fields as they are.
 */
package com.fenveto.module.message.fragment;

import com.fenveto.R;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.fenveto.widget.loadingview.CustomListLoadingView;

import butterknife.internal.Utils;

public class AssistantFrag_ViewBinding implements Unbinder {
  public AssistantFrag_ViewBinding(AssistantFrag target, View source) {
    target.ll_no_data = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'll_no_data'", LinearLayout.class);
    target.loading_view = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loading_view'", CustomListLoadingView.class);
  }
  @Override public void unbind() { }
}
