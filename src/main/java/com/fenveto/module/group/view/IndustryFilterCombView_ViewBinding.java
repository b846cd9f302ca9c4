/*
 * Binds IndustryFilterCombView's recycler view and container from the inflated layout and sends
 * clicks on iv_filter to target.onClick through ButterKnife's debouncing listener, which drops
 * repeated taps that come too quickly.
 */
package com.fenveto.module.group.view;

import com.fenveto.R;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class IndustryFilterCombView_ViewBinding implements Unbinder {
  public View filterClickView;

  public IndustryFilterCombView_ViewBinding(final IndustryFilterCombView target, View source) {
    target.filter_recycler_view = Utils.findRequiredViewAsType(source, R.id.filter_recycler_view, "field 'filter_recycler_view'", RecyclerView.class);
    target.rl_select = Utils.findRequiredViewAsType(source, R.id.rl_select_2, "field 'rl_select'", RelativeLayout.class);
    View view = Utils.findRequiredView(source, R.id.iv_filter, "method 'onClick'");
    filterClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }
  /**
   * Nothing is undone here, so the click listener and the target's view fields stay set.
   */
  @Override public void unbind() { }
}
