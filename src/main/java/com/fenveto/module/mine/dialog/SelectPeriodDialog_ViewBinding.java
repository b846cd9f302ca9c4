/*
 * Binds SelectPeriodDialog by looking up five required views and giving each a debounced click
 * listener: one_year calls onClickOne, three_month calls onClickTwo, one_month calls onClickThree,
 * seven_days calls onClickFour and cancel calls onClickCancel. A layout missing any of these ids
 * fails at bind time. The views are kept in fields so they stay reachable after construction.
 */
package com.fenveto.module.mine.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenveto.R;

public class SelectPeriodDialog_ViewBinding implements Unbinder {
  public View oneYearView;
  public View threeMonthView;
  public View oneMonthView;
  public View sevenDaysView;
  public View cancelView;

  /**
   * The mapping sets the meaning of each code: one_year reaches the handler that reports 4, and
   * each shorter period reports one less, down to seven_days reporting 1.
   */
  public SelectPeriodDialog_ViewBinding(final SelectPeriodDialog target, View source) {
    oneYearView = Utils.findRequiredView(source, R.id.one_year, "method 'onClickOne'");
    oneYearView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOne();
      }
    });
    threeMonthView = Utils.findRequiredView(source, R.id.three_month, "method 'onClickTwo'");
    threeMonthView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTwo();
      }
    });
    oneMonthView = Utils.findRequiredView(source, R.id.one_month, "method 'onClickThree'");
    oneMonthView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickThree();
      }
    });
    sevenDaysView = Utils.findRequiredView(source, R.id.seven_days, "method 'onClickFour'");
    sevenDaysView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFour();
      }
    });
    cancelView = Utils.findRequiredView(source, R.id.cancel, "method 'onClickCancel'");
    cancelView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCancel();
      }
    });
  }

  @Override
  public void unbind() {
  }
}
