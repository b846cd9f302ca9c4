/*
 * Fills FollowMeFrag's refresh layout, RecyclerView and loading view fields from the given root
 * view. A required view that is missing or of the wrong type makes the lookup throw. Clicks on the
 * back view go to the fragment's onClick through a debouncing listener, which ignores a click
 * arriving too soon after another. The back view is kept in backView, and unbind does nothing.
 */
package com.fenveto.module.message.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenveto.R;
import com.fenveto.widget.loadingview.CustomDetailLoadingView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FollowMeFrag_ViewBinding implements Unbinder {
  public View backView;

  public FollowMeFrag_ViewBinding(final FollowMeFrag target, View source) {
    View view;
    target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", SmartRefreshLayout.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    target.loading_view = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loading_view'", CustomDetailLoadingView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }
  @Override public void unbind() { }
}
