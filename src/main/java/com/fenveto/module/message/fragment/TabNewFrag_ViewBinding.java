/*
 * Finds the refresh layout, list and loading view of a TabNewFrag in the given root view, failing
 * when an id is missing or has the wrong type.
 */
package com.fenveto.module.message.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenveto.R;
import com.fenveto.widget.loadingview.CustomDetailLoadingView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import butterknife.internal.Utils;

public class TabNewFrag_ViewBinding implements Unbinder {
  public TabNewFrag_ViewBinding(TabNewFrag target, View source) {
    target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", SmartRefreshLayout.class);
    target.list_new = Utils.findRequiredViewAsType(source, R.id.list_new, "field 'list_new'", RecyclerView.class);
    target.loading_view = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loading_view'", CustomDetailLoadingView.class);
  }

  /**
   * Unbinding does nothing, so the target keeps its view references.
   */
  @Override public void unbind() { }
}
