package com.fenveto.module.group.view;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import i.b.b;
import i.b.c;

/**
 * Binds both views from source and routes clicks on the filter view to target.onClick, so onClick
 * must stay public.
 */
public class IndustryFilterCombView_ViewBinding implements Unbinder {
  public View filterClickView;

  public IndustryFilterCombView_ViewBinding(final IndustryFilterCombView target, View source) {
    target.filter_recycler_view = c.d(source, 2131296970, "field 'filter_recycler_view'", RecyclerView.class);
    target.rl_select = c.d(source, 2131299815, "field 'rl_select'", RelativeLayout.class);
    View view = c.c(source, 2131297704, "method 'onClick'");
    filterClickView = view;
    view.setOnClickListener(new b() {
      @Override
      public void a(View clicked) {
        target.onClick(clicked);
      }
    });
  }
}
