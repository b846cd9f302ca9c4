/*
 * Fills ScoreSeeGroupDetailFrag's six view fields by id when ButterKnife.bind runs in its
 * initViews. Each required lookup throws when its view is missing or has another type. No click
 * handlers are wired here.
 */
package com.fenveto.module.group;

import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;

import com.fenveto.widget.FixedRecyclerView;
import com.fenveto.widget.loadingview.CustomListLoadingView;
import com.fenveto.R;

import butterknife.internal.Utils;

public class ScoreSeeGroupDetailFrag_ViewBinding implements Unbinder {

  /**
   * The constructor does all the binding; unbind releases nothing.
   */
  public ScoreSeeGroupDetailFrag_ViewBinding(final ScoreSeeGroupDetailFrag target, View source) {
    target.loading_view = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loading_view'", CustomListLoadingView.class);
    target.tv_group_name = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'tv_group_name'", TextView.class);
    target.tv_total_apply = Utils.findRequiredViewAsType(source, R.id.tv_total_apply, "field 'tv_total_apply'", TextView.class);
    target.tv_valid_people = Utils.findRequiredViewAsType(source, R.id.tv_valid_people, "field 'tv_valid_people'", TextView.class);
    target.recycler_view_detail_user = Utils.findRequiredViewAsType(source, R.id.recycler_view_detail_user, "field 'recycler_view_detail_user'", FixedRecyclerView.class);
    target.nested_scroll_view = Utils.findRequiredViewAsType(source, R.id.nested_scroll_view, "field 'nested_scroll_view'", NestedScrollView.class);

  }

  public void unbind() {
  }
}
