/*
 * Connects the stock and index detail layout to StockIndexDetailHomeFrag. It assigns the loading
 * view, the title bar and two title text views, and attaches debounced click listeners that call
 * clickBack, clickSearch and clickAddSelf. unbind later removes those three listeners.
 */
package com.fenveto.module.group;

import com.fenveto.R;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenveto.widget.loadingview.CustomDetailLoadingView;

public class StockIndexDetailHomeFrag_ViewBinding implements Unbinder {
  public View backView;
  public View searchView;
  public View addSelfView;

  public StockIndexDetailHomeFrag_ViewBinding(final StockIndexDetailHomeFrag target, View source) {
    target.loading_view = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loading_view'", CustomDetailLoadingView.class);
    target.rl_title = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rl_title'", RelativeLayout.class);
    // As in the fragment's annotations, mTitleSecuNameTV takes id secu_code and mTitleSecuCodeTV
    // takes secu_abbr. Changing one side without the other would put the texts in different views.
    target.mTitleSecuNameTV = Utils.findRequiredViewAsType(source, R.id.secu_code, "field 'mTitleSecuNameTV'", TextView.class);
    target.mTitleSecuCodeTV = Utils.findRequiredViewAsType(source, R.id.secu_abbr, "field 'mTitleSecuCodeTV'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'clickBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBack();
      }
    });

    view = Utils.findRequiredView(source, R.id.ll_search, "method 'clickSearch'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSearch();
      }
    });

    view = Utils.findRequiredView(source, R.id.iv_add, "method 'clickAddSelf'");
    addSelfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Only this listener passes the clicked view on, because clickAddSelf anchors its
        // drop-down menu to it.
        target.clickAddSelf(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Listeners are cleared before the references are nulled; the fields are not null-checked, so
    // each must have been set by the constructor.
    backView.setOnClickListener(null);
    backView = null;
    searchView.setOnClickListener(null);
    searchView = null;
    addSelfView.setOnClickListener(null);
    addSelfView = null;
  }

}
