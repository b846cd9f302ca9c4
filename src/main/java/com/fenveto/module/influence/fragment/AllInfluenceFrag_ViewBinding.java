/*
 * Binds the fragment's views to its public fields and routes clicks on the two sort headers and
 * the influence value to its onClick, which switches on the view id. Each lookup is required, so a
 * layout missing any of these ids fails at bind time. This binding also keeps the three clickable
 * views in its own fields.
 */
package com.fenveto.module.influence.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenveto.R;
import com.fenveto.widget.MeixUserHeadView;
import com.fenveto.widget.loadingview.CustomDetailLoadingView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AllInfluenceFrag_ViewBinding implements Unbinder {
  public View sortInfluenceView;
  public View sortRankView;
  public View influenceValueView;

  public AllInfluenceFrag_ViewBinding(final AllInfluenceFrag target, View source) {
    target.loading_view = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loading_view'", CustomDetailLoadingView.class);
    target.list_stock = Utils.findRequiredViewAsType(source, R.id.list_stock, "field 'list_stock'", RecyclerView.class);
    target.iv_user_head = Utils.findRequiredViewAsType(source, R.id.iv_user_head, "field 'iv_user_head'", MeixUserHeadView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_position = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tv_position'", TextView.class);
    View view;
    // For views that need both a field and a click listener, findRequiredView followed by castView
    // lets one lookup serve both.
    view = Utils.findRequiredView(source, R.id.tv_sort_influence, "field 'tv_sort_influence' and method 'onClick'");
    target.tv_sort_influence = Utils.castView(view, R.id.tv_sort_influence, "field 'tv_sort_influence'", TextView.class);
    sortInfluenceView = view;
    // The debouncing listener drops rapid repeat taps and passes the tapped view on, so onClick
    // can tell the headers apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sort_rank, "field 'tv_sort_rank' and method 'onClick'");
    target.tv_sort_rank = Utils.castView(view, R.id.tv_sort_rank, "field 'tv_sort_rank'", TextView.class);
    sortRankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // refresh_layout is display-only here and gets no listener; the fragment attaches its refresh
    // listener itself in initView.
    target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_influence_value, "field 'tv_influence_value' and method 'onClick'");
    target.tv_influence_value = Utils.castView(view, R.id.tv_influence_value, "field 'tv_influence_value'", TextView.class);
    influenceValueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }
  /**
   * unbind releases nothing, so the fields and listeners set above stay in place after it is
   * called.
   */
  @Override public void unbind() { }
}
