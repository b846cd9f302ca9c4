/*
 * Fills HotStockRankFrag's view fields from its inflated layout, and routes three tappable views
 * to that fragment's onClick. Several layout ids carry numeric suffixes that the field names do
 * not have, so the binding here is the only place that pairs each field with its id. Every lookup
 * is required and throws if the view is absent or has a different type.
 */
package com.fenveto.module.newselfstock;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.fenveto.widget.loadingview.CustomDetailLoadingView;
import com.fenveto.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class HotStockRankFrag_ViewBinding implements Unbinder {
  public View attensionFrameView;
  public View frameView;
  public View influenceFrameView;

  public HotStockRankFrag_ViewBinding(final HotStockRankFrag target, View source) {
    // Field names and layout ids differ here: refresh_layout is bound to refresh_layout_5, list to
    // list_3, and so on. Renaming either side means updating this line to match.
    target.refresh_layout = Utils.findRequiredViewAsType(source,R.id.refresh_layout_5, "field 'refresh_layout'", SmartRefreshLayout.class);
    target.loading_view = Utils.findRequiredViewAsType(source,R.id.loading_view, "field 'loading_view'", CustomDetailLoadingView.class);
    target.list_loading_view = Utils.findRequiredViewAsType(source,R.id.list_loading_view_2, "field 'list_loading_view'", CustomDetailLoadingView.class);
    target.list = Utils.findRequiredViewAsType(source,R.id.list_3, "field 'list'", RecyclerView.class);
    target.rl_title = Utils.findRequiredViewAsType(source,R.id.rl_title_3, "field 'rl_title'", RelativeLayout.class);
    target.appbar_layout = Utils.findRequiredViewAsType(source,R.id.appbar_layout_2, "field 'appbar_layout'", AppBarLayout.class);
    target.magic_indicator = Utils.findRequiredViewAsType(source,R.id.magic_indicator_3, "field 'magic_indicator'", MagicIndicator.class);
    // This id resolves from com.fenveto.R, as imported, not from the app's own R. The view in
    // the inflated layout must carry that same id.
    target.coordinator = Utils.findRequiredViewAsType(source,R.id.coordinator, "field 'coordinator'", CoordinatorLayout.class);
    target.tv_select_tv = Utils.findRequiredViewAsType(source,R.id.tv_select_tv_2, "field 'tv_select_tv'", TextView.class);
    target.tv_select_content = Utils.findRequiredViewAsType(source,R.id.tv_select_content_2, "field 'tv_select_content'", TextView.class);
    // view_bg_radio is looked up as a plain View, so no type check applies to it.
    target.view_bg_radio = Utils.findRequiredView(source,R.id.view_bg_radio_2, "field 'view_bg_radio'");
    View view;
    // attensionFrameView holds the btn_back view, frameView holds iv_filter and influenceFrameView
    // holds iv_stockrank_details. All three pass the clicked view to the same target.onClick, so
    // that method has to branch on the view id.
    view = Utils.findRequiredView(source,R.id.btn_back, "method 'onClick'");
    attensionFrameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source,R.id.iv_filter, "method 'onClick'");
    frameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source,R.id.iv_stockrank_details, "method 'onClick'");
    influenceFrameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
  }
}
