/*
 * Fills RecommendFrag's recycler_view and refresh_layout from the inflated view by id;
 * findRequiredViewAsType throws if an id is missing or has the wrong type. unbind is empty and
 * clears nothing.
 */
package com.fenveto.module.shenwan.frag;

import com.fenveto.R;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import butterknife.internal.Utils;

public class RecommendFrag_ViewBinding implements Unbinder {
  public RecommendFrag_ViewBinding(RecommendFrag target, View source) {
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", SmartRefreshLayout.class);
  }

public void unbind() {}
}
