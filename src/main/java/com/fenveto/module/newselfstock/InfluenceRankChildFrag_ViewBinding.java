/*
 * Binds InfluenceRankChildFrag's header, list, refresh and loading views to its public fields, and
 * connects the influence row to clickInfluence. Every lookup is required, so the layout must hold
 * each id with the expected type or binding throws.
 */
package com.fenveto.module.newselfstock;

import com.fenveto.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenveto.widget.MeixUserHeadView;
import com.fenveto.widget.loadingview.CustomListLoadingView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class InfluenceRankChildFrag_ViewBinding implements Unbinder {
  public View influenceClickView;

  public InfluenceRankChildFrag_ViewBinding(final InfluenceRankChildFrag target, View source) {
    // The loading view is bound as CustomListLoadingView, so the layout view with this id must be
    // of that type.
    target.loading_view = Utils.findRequiredViewAsType(source,R.id.loading_view, "field 'loading_view'", CustomListLoadingView.class);
    target.recycler_view_influence = Utils.findRequiredViewAsType(source,R.id.recycler_view_influence, "field 'recycler_view_influence'", RecyclerView.class);
    target.refresh_layout = Utils.findRequiredViewAsType(source,R.id.refresh_layout, "field 'refresh_layout'", SmartRefreshLayout.class);
    target.tv_my_rank = Utils.findRequiredViewAsType(source,R.id.tv_my_rank, "field 'tv_my_rank'", TextView.class);
    target.iv_user_head = Utils.findRequiredViewAsType(source,R.id.iv_user_head, "field 'iv_user_head'", MeixUserHeadView.class);
    target.tv_user_name = Utils.findRequiredViewAsType(source,R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.tv_influence_value = Utils.findRequiredViewAsType(source,R.id.tv_influence_value, "field 'tv_influence_value'", TextView.class);
    target.iv_influence_arrow = Utils.findRequiredViewAsType(source,R.id.iv_influence_arrow, "field 'iv_influence_arrow'", ImageView.class);
    target.tv_org_position = Utils.findRequiredViewAsType(source,R.id.tv_org_position, "field 'tv_org_position'", TextView.class);
    View view;
    // The influence row calls clickInfluence without passing the view, and the debouncing listener
    // drops a repeated click that arrives before the first one has been handled.
    view = Utils.findRequiredView(source,R.id.ll_influence, "method 'clickInfluence'");
    influenceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickInfluence();
      }
    });
  }

  @Override
  public void unbind() {
  }
}
