package com.fenveto.module.message.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.fenveto.widget.loadingview.CustomListLoadingView;

import butterknife.internal.Utils;

/**
 * Binds the empty-state layout and the loading view by resource id. Both must exist in the
 * inflated content.
 */
public class AssistantFrag_ViewBinding implements Unbinder {
  public AssistantFrag_ViewBinding(AssistantFrag target, View source) {
    target.ll_no_data = Utils.findRequiredViewAsType(source, 2131298710, "field 'll_no_data'", LinearLayout.class);
    target.loading_view = Utils.findRequiredViewAsType(source, 2131299012, "field 'loading_view'", CustomListLoadingView.class);
  }
  @Override public void unbind() { }
}
