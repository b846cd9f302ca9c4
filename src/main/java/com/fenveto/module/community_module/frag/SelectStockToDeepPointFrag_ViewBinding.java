/*
 * Sets the four view fields of SelectStockToDeepPointFrag from the inflated root by id. Each
 * lookup throws when the id is missing or the view is not of the given type, and the quoted field
 * name is used in that error.
 */
package com.fenveto.module.community_module.frag;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenveto.R;
import com.fenveto.common.ctrl.ClearEditText;

import butterknife.internal.Utils;

public class SelectStockToDeepPointFrag_ViewBinding implements Unbinder {
    
  public SelectStockToDeepPointFrag_ViewBinding(SelectStockToDeepPointFrag target, View source) {
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", ClearEditText.class);
	target.mRecyclerViewStock = Utils.findRequiredViewAsType(source, R.id.m_recycler_view_stock, "field 'mRecyclerViewStock'", RecyclerView.class);
	target.ll_loading = Utils.findRequiredViewAsType(source, R.id.ll_loading, "field 'll_loading'", LinearLayout.class);
	target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", ImageView.class);
  }

  /**
   * Does nothing, so the bound fields keep their views after unbinding.
   */
  @Override
  public void unbind() {
  }
  
}
