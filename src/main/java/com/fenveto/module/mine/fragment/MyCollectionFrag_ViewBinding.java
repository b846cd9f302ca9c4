/*
 * Binds the collection fragment's indicator field and sends btn_back clicks to its clickBack.
 */
package com.fenveto.module.mine.fragment;

import android.view.View;

import butterknife.Unbinder;

import com.fenveto.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MyCollectionFrag_ViewBinding implements Unbinder {
  /**
   * Keeps the back button that the click listener is attached to.
   */
  public View backView;

  @Override
  public void unbind() {
  }

  public MyCollectionFrag_ViewBinding(MyCollectionFrag target, View view) {
    target.magic_indicator = Utils.findRequiredViewAsType(view, R.id.magic_indicator, "field 'magic_indicator'", MagicIndicator.class);
    backView = Utils.findRequiredView(view, R.id.btn_back, "method 'clickBack'");
    // DebouncingOnClickListener ignores a click that arrives before it re-enables itself, so a
    // quick double tap runs clickBack once.
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBack();
      }
    });
  }
}
