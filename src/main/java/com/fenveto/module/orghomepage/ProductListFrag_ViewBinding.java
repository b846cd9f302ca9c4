/*
 * Looks up the list and loading views by id in the inflated layout, casts each to its field type
 * and assigns it to ProductListFrag; a missing view fails at bind time and names the field. unbind
 * is empty, so the references stay set.
 */
package com.fenveto.module.orghomepage;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenveto.R;
import com.fenveto.widget.loadingview.CustomListLoadingView;

public class ProductListFrag_ViewBinding implements Unbinder {
  public ProductListFrag_ViewBinding(ProductListFrag target, View source) {
    target.custom_recycler_view = Utils.findRequiredViewAsType(source, R.id.custom_recycler_view, "field 'custom_recycler_view'", RecyclerView.class);
    target.loading_view = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loading_view'", CustomListLoadingView.class);
  }
  @Override public void unbind() { }
}
