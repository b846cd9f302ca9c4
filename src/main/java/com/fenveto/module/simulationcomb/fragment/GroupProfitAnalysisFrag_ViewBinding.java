/*
 * Binds a GroupProfitAnalysisFrag: finds the header view in the source view, keeps it in backView
 * and gives it a debounced click listener that calls the target's clickBack; unbind does nothing,
 * so the listener stays set.
 */
package com.fenveto.module.simulationcomb.fragment;

import android.view.View;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenveto.R;

public class GroupProfitAnalysisFrag_ViewBinding implements Unbinder {
  public View backView;

  public GroupProfitAnalysisFrag_ViewBinding(final GroupProfitAnalysisFrag target, View source) {

    View view;
    view = Utils.findRequiredView(source, R.id.header, "method 'clickBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();      }
    });

  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
