/*
 * Connects SimuCombFilterMoreView's fields to its inflated layout. The three clickable containers
 * fl_time, rl_rate and rl_point are found, cast, kept in this object and given debouncing
 * listeners that all call target.onClick. tv_time, tv_rate and tv_point are only looked up and
 * cast. If any of the six ids is missing from the layout, binding fails with the field name in the
 * message. Because all three listeners share one method, the target's onClick tells them apart by
 * view id.
 */
package com.fenveto.module.simulationcomb.view;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenveto.R;

public class SimuCombFilterMoreView_ViewBinding implements Unbinder {
  public View flTimeView;

  public View rlRateView;

  public View rlPointView;

  public SimuCombFilterMoreView_ViewBinding(final SimuCombFilterMoreView target,
      View source) {
    View view;
    view = Utils.findRequiredView(source, R.id.fl_time, "field 'fl_time' and method 'onClick'");
    target.fl_time = Utils.castView(view, R.id.fl_time, "field 'fl_time'", RelativeLayout.class);
    flTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_rate, "field 'rl_rate' and method 'onClick'");
    target.rl_rate = Utils.castView(view, R.id.rl_rate, "field 'rl_rate'", RelativeLayout.class);
    rlRateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_rate = Utils.findRequiredViewAsType(source, R.id.tv_rate, "field 'tv_rate'", TextView.class);
    target.tv_point = Utils.findRequiredViewAsType(source, R.id.tv_point, "field 'tv_point'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_point, "field 'rl_point' and method 'onClick'");
    target.rl_point = Utils.castView(view, R.id.rl_point, "field 'rl_point'", RelativeLayout.class);
    rlPointView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
  }
}
