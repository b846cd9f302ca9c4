/*
 * Binds the single RecyclerView with id list_stock into the target's list_stock field; the lookup
 * is required, so a layout without that id makes construction throw.
 */
package com.fenveto.module.group.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenveto.R;

import butterknife.internal.Utils;

public class AttributionStockContributionView_ViewBinding implements Unbinder {

  public AttributionStockContributionView_ViewBinding(AttributionStockContributionView target,
      View source) {
    target.list_stock = Utils.findRequiredViewAsType(source, R.id.list_stock, "field 'list_stock'", RecyclerView.class);
  }
  @Override public void unbind() { }
}
