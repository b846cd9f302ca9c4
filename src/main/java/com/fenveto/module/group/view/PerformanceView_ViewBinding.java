/*
 * Connects PerformanceView's fields and click handlers to its inflated layout, all in the
 * constructor, with ButterKnife's Utils throwing when an id is missing or of the wrong type. The
 * ids that route taps to clickExpand, clickSuperIncome, clickAbsoluteIncome, clickMore and
 * clickSort are fixed here, each behind a debouncing listener. Views that only take taps, tv_more
 * and ll_sort_org, get no field on the target, while every clicked view is kept in a public field
 * of this binding.
 */
package com.fenveto.module.group.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenveto.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PerformanceView_ViewBinding implements Unbinder {
  public PerformanceView_ViewBinding(PerformanceView target, View source) {
    View view;
    target.tv_sort_org = Utils.findRequiredViewAsType(source, R.id.tv_sort_org, "field 'tv_sort_org'", TextView.class);
    target.iv_sort_arrow = Utils.findRequiredViewAsType(source, R.id.iv_sort_arrow, "field 'iv_sort_arrow'", ImageView.class);
    target.rl_tip = Utils.findRequiredViewAsType(source, R.id.rl_tip, "field 'rl_tip'", RelativeLayout.class);
    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
    target.recycler_view_performance = Utils.findRequiredViewAsType(source, R.id.recycler_view_performance, "field 'recycler_view_performance'", RecyclerView.class);
    // rl_expand is both stored and wired to clickExpand; tv_expand and iv_expand_arrow are bound
    // only as fields.
    view = Utils.findRequiredView(source, R.id.rl_expand, "field 'rl_expand' and method 'clickExpand'");
    target.rl_expand = Utils.castView(view, R.id.rl_expand, "field 'rl_expand'", RelativeLayout.class);
    viewExpand = view;
    // The debounce drops a second tap that comes before the posted re-enable runs, so one quick
    // double tap cannot toggle expand twice or fire a tab's handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickExpand();
      }
    });
    target.tv_expand = Utils.findRequiredViewAsType(source, R.id.tv_expand, "field 'tv_expand'", TextView.class);
    target.iv_expand_arrow = Utils.findRequiredViewAsType(source, R.id.iv_expand_arrow, "field 'iv_expand_arrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_super_income, "field 'tv_super_income' and method 'clickSuperIncome'");
    target.tv_super_income = Utils.castView(view, R.id.tv_super_income, "field 'tv_super_income'", TextView.class);
    viewSuperIncome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSuperIncome();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_absolute_income, "field 'tv_absolute_income' and method 'clickAbsoluteIncome'");
    target.tv_absolute_income = Utils.castView(view, R.id.tv_absolute_income, "field 'tv_absolute_income'", TextView.class);
    viewAbsoluteIncome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickAbsoluteIncome();
      }
    });
    target.view_mask = Utils.findRequiredView(source, R.id.view_mask, "field 'view_mask'");
    target.tv_empty_tip = Utils.findRequiredViewAsType(source, R.id.tv_empty_tip, "field 'tv_empty_tip'", TextView.class);
    target.rl_loading = Utils.findRequiredViewAsType(source, R.id.rl_loading, "field 'rl_loading'", RelativeLayout.class);
    // tv_more is looked up only to attach the listener; PerformanceView never holds it.
    view = Utils.findRequiredView(source, R.id.tv_more, "method 'clickMore'");
    viewMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickMore();
      }
    });
    // ll_sort_org, not tv_sort_org, is the tap target that opens the sort dialog.
    view = Utils.findRequiredView(source, R.id.ll_sort_org, "method 'clickSort'");
    viewSort = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSort();
      }
    });
  }

  public void unbind() {
  }

  /**
   * Each holds the view whose listener was set above, whether or not the target also keeps it as a
   * field.
   */
  public View viewMore;

  public View viewSort;

  public View viewExpand;

  public View viewAbsoluteIncome;

  public View viewSuperIncome;
}
