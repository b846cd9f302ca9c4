package com.fenveto.module.group;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.fenveto.widget.loadingview.CustomDetailLoadingView;

import i.b.b;
import i.b.c;

public class SuperIncomeRankFrag_ViewBinding implements Unbinder {
  public View backView;

  public View sortView;

  public SuperIncomeRankFrag_ViewBinding(final SuperIncomeRankFrag target, View source) {
    target.tv_title = c.d(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.rl_title = c.d(source, R.id.rl_title, "field 'rl_title'", RelativeLayout.class);
    target.collapsing_layout = c.d(source, R.id.collapsing_layout, "field 'collapsing_layout'", CollapsingToolbarLayout.class);
    target.appbar_layout = c.d(source, R.id.appbar_layout, "field 'appbar_layout'", AppBarLayout.class);
    target.tv_income_type = c.d(source, R.id.tv_income_type, "field 'tv_income_type'", TextView.class);
    target.iv_sort_arrow = c.d(source, R.id.iv_sort_arrow, "field 'iv_sort_arrow'", ImageView.class);
    target.recycler_view_group = c.d(source, R.id.recycler_view_group, "field 'recycler_view_group'", RecyclerView.class);
    target.loading_view = c.d(source, R.id.loading_view, "field 'loading_view'", CustomDetailLoadingView.class);
    // Click routing follows the @OnClick ids declared on the fragment.
    backView = c.c(source, R.id.iv_back, "method 'clickBack'");
    backView.setOnClickListener(new b() {
      @Override
      public void a(View v) {
        target.clickBack();
      }
    });
    sortView = c.c(source, R.id.ll_income_type, "method 'clickSort'");
    sortView.setOnClickListener(new b() {
      @Override
      public void a(View v) {
        target.clickSort();
      }
    });
  }
}
