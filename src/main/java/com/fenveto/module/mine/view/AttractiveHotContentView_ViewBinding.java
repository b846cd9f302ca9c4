/*
 * Assigns the three child views of an AttractiveHotContentView from source by id. It throws an
 * exception if any of them is missing or has another type. No listeners are installed here, so
 * unbind has nothing to release.
 */
package com.fenveto.module.mine.view;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenveto.R;
import com.fenveto.widget.loadingview.ChildLoadingView;

public class AttractiveHotContentView_ViewBinding implements Unbinder {
  public AttractiveHotContentView_ViewBinding(AttractiveHotContentView target, View source) {
    target.recycler_view_hot_top = Utils.findRequiredViewAsType(source, R.id.recycler_view_hot_top, "field 'recycler_view_hot_top'", RecyclerView.class);
    target.loading_view = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loading_view'", ChildLoadingView.class);
    target.view_hot_data_empty = Utils.findRequiredViewAsType(source, R.id.view_hot_data_empty, "field 'view_hot_data_empty'", LinearLayout.class);
  }

  /**
   * Left empty because no click listeners were set.
   */
  @Override
  public void unbind() {
  }
}
