/*
 * Assigns the six view fields of the attractiveness fragment from its inflated layout.
 * ButterKnife.bind does this when initViews runs, so the fields are set before any other method of
 * that fragment uses them.
 */
package com.fenveto.module.mine.fragment;

import android.view.View;

import butterknife.Unbinder;

import com.fenveto.R;
import com.fenveto.module.mine.view.AttractiveChartView;
import com.fenveto.module.mine.view.AttractiveHeadView;
import com.fenveto.module.mine.view.AttractiveHotContentView;
import com.fenveto.module.mine.view.AttractiveNearByView;
import com.fenveto.widget.loadingview.CustomListLoadingView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import butterknife.internal.Utils;

public class MyAttractiveFrag_ViewBinding implements Unbinder {
  /**
   * Clears nothing, so the fragment keeps its view references after unbinding.
   */
  @Override
  public void unbind() {
  }

  /**
   * Each lookup throws if its id is missing from the layout or the view has a different type, and
   * names the field in the message. So a layout change that drops or renames one of these ids
   * fails here at bind time, not later as a null view.
   */
  public MyAttractiveFrag_ViewBinding(MyAttractiveFrag target, View view) {
    target.loading_view = Utils.findRequiredViewAsType(view, R.id.loading_view, "field 'loading_view'", CustomListLoadingView.class);
    target.refresh_layout = Utils.findRequiredViewAsType(view, R.id.refresh_layout, "field 'refresh_layout'", SmartRefreshLayout.class);
    target.head_view = Utils.findRequiredViewAsType(view, R.id.head_view, "field 'head_view'", AttractiveHeadView.class);
    target.chart_view = Utils.findRequiredViewAsType(view, R.id.chart_view, "field 'chart_view'", AttractiveChartView.class);
    target.hot_content_view = Utils.findRequiredViewAsType(view, R.id.hot_content_view, "field 'hot_content_view'", AttractiveHotContentView.class);
    target.near_by_view = Utils.findRequiredViewAsType(view, R.id.near_by_view, "field 'near_by_view'", AttractiveNearByView.class);
  }
}
