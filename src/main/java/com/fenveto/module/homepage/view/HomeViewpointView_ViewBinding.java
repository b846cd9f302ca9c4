/*
 * Binds list_viewpoint and routes tv_all clicks to HomeViewpointView.onClick through a debouncing
 * listener. Binding throws if either view is missing from the source view.
 */
package com.fenveto.module.homepage.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenveto.R;

public class HomeViewpointView_ViewBinding implements Unbinder {
  public View allView;

  public HomeViewpointView_ViewBinding(final HomeViewpointView target, View source) {
    View view;
    target.list_viewpoint = Utils.findRequiredViewAsType(source, R.id.list_viewpoint, "field 'list_viewpoint'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_all, "method 'onClick'");
    allView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // unbind removes the click listener and drops the reference, so calling it twice throws a
    // NullPointerException.
    allView.setOnClickListener(null);
    allView = null;
  }
}
