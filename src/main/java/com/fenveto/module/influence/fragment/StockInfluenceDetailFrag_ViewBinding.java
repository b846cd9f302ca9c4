/*
 * Binds the detail fragment's single RecyclerView, list_content, from the inflated view. The
 * lookup is required, so the layout must contain that id.
 */
package com.fenveto.module.influence.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenveto.R;

import butterknife.internal.Utils;

public class StockInfluenceDetailFrag_ViewBinding implements Unbinder {
  public StockInfluenceDetailFrag_ViewBinding(StockInfluenceDetailFrag target, View source) {
    target.list_content = Utils.findRequiredViewAsType(source, R.id.list_content, "field 'list_content'", RecyclerView.class);
  }
  @Override public void unbind() { }
}
