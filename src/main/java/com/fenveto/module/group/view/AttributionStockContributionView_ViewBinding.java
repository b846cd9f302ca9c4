package com.fenveto.module.group.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenveto.R;

import i.b.c;

/**
 * Sets only list_stock from source. There are no click bindings, so no views are kept.
 */
public class AttributionStockContributionView_ViewBinding implements Unbinder {

  public AttributionStockContributionView_ViewBinding(AttributionStockContributionView target,
      View source) {
    target.list_stock = c.d(source, R.id.list_stock, "field 'list_stock'", RecyclerView.class);
  }
}
