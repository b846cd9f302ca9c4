/*
 * Finds the fragment's three tab TextViews, the selection ImageView and the rl_select container in
 * the source view, and assigns the fields to the fragment. Clicks on the three tabs and on
 * rl_select all go to the fragment's single onClick, which branches on the view id. The clickable
 * views are also kept in this object's fields, and unbind leaves every field and listener in
 * place.
 */
package com.fenveto.module.simulationcomb.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenveto.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class NewestOrderFrag_ViewBinding implements Unbinder {
  public View viewTvAll;
  public View viewTvSub;
  public View viewTvHold;
  public View viewRlSelect;

  public NewestOrderFrag_ViewBinding(final NewestOrderFrag target, View source) {
    View view;
    // findRequiredView fails with the given description when the id is absent, and castView checks
    // that the view is a TextView before the field is assigned.
    target.tv_all = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_all, "field 'tv_all' and method 'onClick'"), R.id.tv_all, "field 'tv_all'", TextView.class);
    viewTvAll = view;
    // The debouncing listener collapses rapid repeated taps into one onClick call, and each tab
    // tap can start a refresh.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_sub = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_sub, "field 'tv_sub' and method 'onClick'"), R.id.tv_sub, "field 'tv_sub'", TextView.class);
    viewTvSub = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_hold = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_hold, "field 'tv_hold' and method 'onClick'"), R.id.tv_hold, "field 'tv_hold'", TextView.class);
    viewTvHold = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The icon gets no listener of its own; taps reach onClick through its rl_select container.
    target.iv_select = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'iv_select'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_select, "method 'onClick'");
    viewRlSelect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  public void unbind() {
  }
}
