/*
 * Fills the three @BindView fields of AttractiveNearByView by looking up each id in the source
 * view and checking its type; ButterKnife.bind finds this class by its name.
 */
package com.fenveto.module.mine.view;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenveto.R;
import com.fenveto.widget.loadingview.ChildLoadingView;

import butterknife.internal.Utils;

public class AttractiveNearByView_ViewBinding implements Unbinder {
  public AttractiveNearByView_ViewBinding(AttractiveNearByView target, View source) {
    target.recycler_view_near_top = Utils.findRequiredViewAsType(source, R.id.recycler_view_near_top, "field 'recycler_view_near_top'", RecyclerView.class);
    target.loading_view = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loading_view'", ChildLoadingView.class);
    target.view_near_data_empty = Utils.findRequiredViewAsType(source, R.id.view_near_data_empty, "field 'view_near_data_empty'", LinearLayout.class);
  }

  /**
   * Does nothing, so the target keeps its view references after unbinding.
   */
  @Override
  public void unbind() {
  }
}
