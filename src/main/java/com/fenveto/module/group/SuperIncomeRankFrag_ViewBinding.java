/*
 * Builds the view bindings that ButterKnife.bind(this, contentView) constructs for the fragment:
 * it assigns each annotated view field and wires the two click targets to the fragment's click
 * methods.
 */
package com.fenveto.module.group;

import com.fenveto.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.fenveto.widget.loadingview.CustomDetailLoadingView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SuperIncomeRankFrag_ViewBinding implements Unbinder {
  /**
   * Held after construction so the two clickable views stay reachable; unbind does not clear them.
   */
  public View backView;

  public View sortView;

  public SuperIncomeRankFrag_ViewBinding(final SuperIncomeRankFrag target, View source) {
    // Each lookup throws if the id is missing from the layout or the view has another type, so a
    // layout mismatch fails at bind time instead of later.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.rl_title = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rl_title'", RelativeLayout.class);
    target.collapsing_layout = Utils.findRequiredViewAsType(source, R.id.collapsing_layout, "field 'collapsing_layout'", CollapsingToolbarLayout.class);
    target.appbar_layout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appbar_layout'", AppBarLayout.class);
    target.tv_income_type = Utils.findRequiredViewAsType(source, R.id.tv_income_type, "field 'tv_income_type'", TextView.class);
    target.iv_sort_arrow = Utils.findRequiredViewAsType(source, R.id.iv_sort_arrow, "field 'iv_sort_arrow'", ImageView.class);
    target.recycler_view_group = Utils.findRequiredViewAsType(source, R.id.recycler_view_group, "field 'recycler_view_group'", RecyclerView.class);
    target.loading_view = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loading_view'", CustomDetailLoadingView.class);
    backView = Utils.findRequiredView(source, R.id.iv_back, "method 'clickBack'");
    // The debouncing listener drops a click that arrives right after another, so a double tap does
    // not run clickBack twice.
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBack();
      }
    });
    sortView = Utils.findRequiredView(source, R.id.ll_income_type, "method 'clickSort'");
    sortView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSort();
      }
    });
  }
  /**
   * Does nothing: the bound fields and click listeners stay in place after unbind.
   */
  @Override public void unbind() { }
}
