/*
 * Binds indicator_group into the target and gives the iv_search_2 view a debouncing click listener
 * that calls target.onSearchClick. That view is kept in searchView.
 */
package com.fenveto.module.newselfstock;

import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenveto.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class SelfStockMainFrag_ViewBinding implements Unbinder {
  public View searchView;

  public SelfStockMainFrag_ViewBinding(final SelfStockMainFrag target, View source) {
    target.indicator_group = Utils.findRequiredViewAsType(source, R.id.indicator_group, "field 'indicator_group'", MagicIndicator.class);
    // No field holds this view, so the description names only the method.
    View view = Utils.findRequiredView(source, R.id.iv_search_2, "method 'onSearchClick'");
    this.searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onSearchClick();
      }
    });
  }

  @Override public void unbind() { }
}
