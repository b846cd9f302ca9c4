/*
 * Wires an AttractiveHeadView to its inflated layout. The constructor finds each text view in
 * source by id, casts it and stores it on the target. For the four period tabs it also installs a
 * click listener that calls the matching target method. It keeps references to those four tab
 * views so unbind can remove their listeners.
 */
package com.fenveto.module.mine.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenveto.R;

public class AttractiveHeadView_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can detach the click listener. The other three view fields serve the same
   * purpose for their tabs.
   */
  public View oneMonthView;

  public View threeMonthView;

  public View oneYearView;

  public View totalView;

  public AttractiveHeadView_ViewBinding(AttractiveHeadView target, View source) {
    // findRequiredViewAsType throws an exception when the id is missing or the view has another
    // type, and the message includes the quoted field description.
    target.tv_read_count = Utils.findRequiredViewAsType(source, R.id.tv_read_count, "field 'tv_read_count'", TextView.class);
    target.tv_yesterday_txt = Utils.findRequiredViewAsType(source, R.id.tv_yesterday_txt, "field 'tv_yesterday_txt'", TextView.class);
    target.tv_yesterday_value = Utils.findRequiredViewAsType(source, R.id.tv_yesterday_value, "field 'tv_yesterday_value'", TextView.class);
    // For each clickable tab one lookup serves both the field and the listener: the view is found
    // once, cast for the field, then kept and given a listener.
    View view = Utils.findRequiredView(source, R.id.tv_one_month, "field 'tv_one_month' and method 'clickOneMonth'");
    target.tv_one_month = Utils.castView(view, R.id.tv_one_month, "field 'tv_one_month'", TextView.class);
    oneMonthView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous click's re-enable
    // step has run, so rapid repeat taps reach clickOneMonth fewer times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickOneMonth();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_three_month, "field 'tv_three_month' and method 'clickThreeMonth'");
    target.tv_three_month = Utils.castView(view, R.id.tv_three_month, "field 'tv_three_month'", TextView.class);
    threeMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickThreeMonth();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_one_year, "field 'tv_one_year' and method 'clickOneYear'");
    target.tv_one_year = Utils.castView(view, R.id.tv_one_year, "field 'tv_one_year'", TextView.class);
    oneYearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickOneYear();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_total, "field 'tv_total' and method 'clickTotal'");
    target.tv_total = Utils.castView(view, R.id.tv_total, "field 'tv_total'", TextView.class);
    totalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickTotal();
      }
    });
    target.tv_gm_read_num = Utils.findRequiredViewAsType(source, R.id.tv_gm_read_num, "field 'tv_gm_read_num'", TextView.class);
    target.tv_sm_read_num = Utils.findRequiredViewAsType(source, R.id.tv_sm_read_num, "field 'tv_sm_read_num'", TextView.class);
    target.tv_buy_read_num = Utils.findRequiredViewAsType(source, R.id.tv_buy_read_num, "field 'tv_buy_read_num'", TextView.class);
    target.tv_sell_read_num = Utils.findRequiredViewAsType(source, R.id.tv_sell_read_num, "field 'tv_sell_read_num'", TextView.class);
  }

  @Override
  public void unbind() {
    // Only the four tab views are released here; the text view fields on the target keep their
    // references.
    oneMonthView.setOnClickListener(null);
    oneMonthView = null;
    threeMonthView.setOnClickListener(null);
    threeMonthView = null;
    oneYearView.setOnClickListener(null);
    oneYearView = null;
    totalView.setOnClickListener(null);
    totalView = null;
  }
}
