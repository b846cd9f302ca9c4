/*
 * Binds StarAnalystTeamChildFrag's list, refresh layout and loading view by resource id when
 * constructed, and nulls those three fields on unbind, which throws if called a second time.
 */
package com.fenveto.module.album;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenveto.R;
import com.fenveto.widget.loadingview.CustomListLoadingView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class StarAnalystTeamChildFrag_ViewBinding implements Unbinder {
  private StarAnalystTeamChildFrag target;

  public StarAnalystTeamChildFrag_ViewBinding(StarAnalystTeamChildFrag target, View source) {
    this.target = target;

    target.custom_recycler_view = Utils.findRequiredViewAsType(source, R.id.custom_recycler_view, "field 'custom_recycler_view'", RecyclerView.class);
    target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", SmartRefreshLayout.class);
    target.loading_view = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loading_view'", CustomListLoadingView.class);
  }

  @Override
  public void unbind() {
    StarAnalystTeamChildFrag target = this.target;
    // target is read and nulled before anything else, so only the first unbind clears the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.custom_recycler_view = null;
    target.refresh_layout = null;
    target.loading_view = null;
  }
}
