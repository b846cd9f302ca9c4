/*
 * Looks up the fragment's recycler view and loading view in the inflated layout and assigns them
 * to its public fields.
 */
package com.fenveto.module.main;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenveto.R;
import com.fenveto.widget.loadingview.CustomListLoadingView;

public class CustomViewPointListFrag_ViewBinding implements Unbinder {
  public CustomViewPointListFrag_ViewBinding(CustomViewPointListFrag target, View source) {
    target.custom_recycler_view = Utils.findRequiredViewAsType(source, R.id.custom_recycler_view,
        "field 'custom_recycler_view'", RecyclerView.class);
    target.loading_view = Utils.findRequiredViewAsType(source, R.id.loading_view,
        "field 'loading_view'", CustomListLoadingView.class);
  }
  /**
   * Does nothing, so the bound view references stay set after unbinding.
   */
  @Override public void unbind() { }
}
