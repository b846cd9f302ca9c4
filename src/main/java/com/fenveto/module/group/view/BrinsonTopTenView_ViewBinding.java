/*
 * Connects BrinsonTopTenView's annotated fields to the views with matching ids under a source
 * view. ButterKnife's required lookups throw if a view is missing or has the wrong type. Each of
 * the three tab views receives a debouncing click listener that forwards to target.onClick and is
 * kept in a field, so unbind can detach the listener and drop the reference.
 */
package com.fenveto.module.group.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenveto.R;

public class BrinsonTopTenView_ViewBinding implements Unbinder {
  public BrinsonTopTenView_ViewBinding(final BrinsonTopTenView target, View source) {
    target.view_brinson_chart = Utils.findRequiredViewAsType(source, R.id.view_brinson_chart, "field 'view_brinson_chart'", BrinsonTopTenChartView.class);
    target.tv_industry_name = Utils.findRequiredViewAsType(source, R.id.tv_industry_name, "field 'tv_industry_name'", TextView.class);
    target.tv_industry_rate = Utils.findRequiredViewAsType(source, R.id.tv_industry_rate, "field 'tv_industry_rate'", TextView.class);
    target.tv_rate = Utils.findRequiredViewAsType(source, R.id.tv_rate, "field 'tv_rate'", TextView.class);
    // One local is reused for each tab: found, cast into the target field, stored for unbind, then
    // given its listener.
    View view;
    view = Utils.findRequiredView(source, R.id.tv_industry_excess_rate, "field 'tv_industry_excess_rate' and method 'onClick'");
    target.tv_industry_excess_rate = Utils.castView(view, R.id.tv_industry_excess_rate, "field 'tv_industry_excess_rate'", TextView.class);
    industryExcessRateView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_stock_excess_rate, "field 'tv_stock_excess_rate' and method 'onClick'");
    target.tv_stock_excess_rate = Utils.castView(view, R.id.tv_stock_excess_rate, "field 'tv_stock_excess_rate'", TextView.class);
    stockExcessRateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_interactive_excess_rate, "field 'tv_interactive_excess_rate' and method 'onClick'");
    target.tv_interactive_excess_rate = Utils.castView(view, R.id.tv_interactive_excess_rate, "field 'tv_interactive_excess_rate'", TextView.class);
    interactiveExcessRateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rl_no_data = Utils.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rl_no_data'", RelativeLayout.class);
    target.tv_excess_name = Utils.findRequiredViewAsType(source, R.id.tv_excess_name, "field 'tv_excess_name'", TextView.class);
    target.ll_chart_head = Utils.findRequiredViewAsType(source, R.id.ll_chart_head, "field 'll_chart_head'", LinearLayout.class);
  }

  /**
   * Held only so unbind can reach the tab views again.
   */
  public View industryExcessRateView;

  public View stockExcessRateView;

  public View interactiveExcessRateView;

  /**
   * Detaching the listeners stops the tab views from calling into the target. The target's own
   * view fields are left as they are.
   */
  @Override
  public void unbind() {
    industryExcessRateView.setOnClickListener(null);
    industryExcessRateView = null;
    stockExcessRateView.setOnClickListener(null);
    stockExcessRateView = null;
    interactiveExcessRateView.setOnClickListener(null);
    interactiveExcessRateView = null;
  }
}
