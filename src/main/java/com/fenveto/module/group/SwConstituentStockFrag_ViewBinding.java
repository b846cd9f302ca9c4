/*
 * Assigns the fragment's recycler view and loading view from the inflated layout; each lookup
 * throws if the id is missing or the view has a different type.
 */
package com.fenveto.module.group;

import com.fenveto.R;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenveto.widget.loadingview.CustomListLoadingView;

import butterknife.internal.Utils;

public class SwConstituentStockFrag_ViewBinding implements Unbinder {
  public SwConstituentStockFrag_ViewBinding(SwConstituentStockFrag target, View source) {
    target.sw_container_recyclerView = Utils.findRequiredViewAsType(source, R.id.sw_container_recyclerView, "field 'sw_container_recyclerView'", RecyclerView.class);
    target.loading_view = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loading_view'", CustomListLoadingView.class);
  }
  /**
   * Does nothing, so the bound fields stay set.
   */
  @Override public void unbind() { }
}
