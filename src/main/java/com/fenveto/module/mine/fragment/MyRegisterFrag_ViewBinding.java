/*
 * Sets the fragment's tab indicator from the inflated view by ID, raising an error naming the
 * field when it is missing.
 */
package com.fenveto.module.mine.fragment;

import android.view.View;

import butterknife.Unbinder;

import com.fenveto.R;

import butterknife.internal.Utils;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MyRegisterFrag_ViewBinding implements Unbinder {
  public MyRegisterFrag_ViewBinding(MyRegisterFrag target, View source) {
    target.magic_indicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magic_indicator'", MagicIndicator.class);
  }
  /**
   * Releases nothing when unbinding.
   */
  @Override public void unbind() { }
}
