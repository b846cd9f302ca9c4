/*
 * Looks up IndustryGameListFrag's three required views by id and assigns them to its fields; with
 * no click handlers to wire, unbind has nothing to clear.
 */
package com.fenveto.module.mine.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenveto.R;
import com.fenveto.widget.GameHonorComponent;

import ezy.ui.layout.LoadingLayout;

public class IndustryGameListFrag_ViewBinding implements Unbinder {
  public IndustryGameListFrag_ViewBinding(IndustryGameListFrag target, View view) {
    target.recycler_view_game_list = Utils.findRequiredViewAsType(view, R.id.recycler_view_game_list, "field 'recycler_view_game_list'", RecyclerView.class);
    target.game_honor_component = Utils.findRequiredViewAsType(view, R.id.game_honor_component, "field 'game_honor_component'", GameHonorComponent.class);
    target.loadingLayout = Utils.findRequiredViewAsType(view, R.id.loadingLayout, "field 'loadingLayout'", LoadingLayout.class);
  }

  /**
   * Leaves the target's view fields assigned.
   */
  @Override
  public void unbind() {
  }
}
