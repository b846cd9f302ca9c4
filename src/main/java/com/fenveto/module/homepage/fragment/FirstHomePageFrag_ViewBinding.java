/*
 * Connects FirstHomePageFrag's iv_ai view in ButterKnife's style: one lookup both fills the
 * fragment's iv_ai field as an ImageView and attaches a debounced listener that calls clickAi.
 */
package com.fenveto.module.homepage.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenveto.R;

public class FirstHomePageFrag_ViewBinding implements Unbinder {
  public View aiView;

  public FirstHomePageFrag_ViewBinding(final FirstHomePageFrag target, View source) {
    View view;
    view = Utils.findRequiredView(source, R.id.iv_ai, "field 'iv_ai' and method 'clickAi'");
    // Reuses the view found above, so the field and the click target are the same object.
    target.iv_ai = Utils.castView(view, R.id.iv_ai, "field 'iv_ai'", ImageView.class);
    aiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAi();
      }
    });
  }

  @Override
  public void unbind() {
  }
}
