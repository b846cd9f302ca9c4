/*
 * Binds RankFrag's view fields by id when ButterKnife.bind runs for it, and routes clicks on
 * tv_create_comb to onCreateCombClick. ButterKnife locates this class from the target class name
 * plus _ViewBinding. Each required lookup throws when its view is missing or has another type, and
 * the message includes the field or method description.
 */
package com.fenveto.module.group;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.google.android.material.appbar.AppBarLayout;
import com.fenveto.module.group.view.IndustryFilterView;
import com.fenveto.module.group.view.RankTypeView;
import com.fenveto.widget.loadingview.CustomDetailLoadingView;
import com.fenveto.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * The constructor does all the work; unbind clears neither the fields nor the click listener.
 */
public class RankFrag_ViewBinding implements Unbinder {
  /**
   * Holds the tv_create_comb view that carries the click listener.
   */
  public View createCombView;

  public RankFrag_ViewBinding(final RankFrag target, View source) {

    target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", SmartRefreshLayout.class);
    target.filter_recycler_view = Utils.findRequiredViewAsType(source, R.id.filter_recycler_view, "field 'filter_recycler_view'", RecyclerView.class);
    target.scroll_view = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scroll_view'", NestedScrollView.class);
    target.appbar_layout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appbar_layout'", AppBarLayout.class);
    target.view_industry_filter = Utils.findRequiredViewAsType(source, R.id.view_industry_filter, "field 'view_industry_filter'", IndustryFilterView.class);
    target.loading_view = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loading_view'", CustomDetailLoadingView.class);
    target.loading_view_list = Utils.findRequiredViewAsType(source, R.id.loading_view_list, "field 'loading_view_list'", CustomDetailLoadingView.class);
    target.coordinator = Utils.findRequiredViewAsType(source, R.id.coordinator, "field 'coordinator'", CoordinatorLayout.class);
    target.ll_float_tab = Utils.findRequiredViewAsType(source, R.id.ll_float_tab, "field 'll_float_tab'", LinearLayout.class);
    target.view_rank_type_result = Utils.findRequiredViewAsType(source, R.id.view_rank_type_result, "field 'view_rank_type_result'", RankTypeView.class);
    target.view_rank_type_steady = Utils.findRequiredViewAsType(source, R.id.view_rank_type_steady, "field 'view_rank_type_steady'", RankTypeView.class);
    target.view_rank_type_hot = Utils.findRequiredViewAsType(source, R.id.view_rank_type_hot, "field 'view_rank_type_hot'", RankTypeView.class);
    target.view_rank_type_new = Utils.findRequiredViewAsType(source, R.id.view_rank_type_new, "field 'view_rank_type_new'", RankTypeView.class);
    target.fl_empty = Utils.findRequiredViewAsType(source, R.id.fl_empty, "field 'fl_empty'", FrameLayout.class);
    target.view_bottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'view_bottom'");
    target.rl_no_permission = Utils.findRequiredViewAsType(source, R.id.rl_no_permission, "field 'rl_no_permission'", RelativeLayout.class);
    View crateComb;
    // The description names the method, so a missing tv_create_comb is reported as the view needed
    // by onCreateCombClick.
    createCombView = crateComb = Utils.findRequiredView( source, R.id.tv_create_comb, "method 'onCreateCombClick'" );
    // The debouncing listener ignores taps that come before the previous click has been handled,
    // so a quick double tap opens NewAddGroupFrag once.
    crateComb.setOnClickListener( new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
          target.onCreateCombClick(v);
      }
    } );

  }

  public void unbind() {
  }
}
