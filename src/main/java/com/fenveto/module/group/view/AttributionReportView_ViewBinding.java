/*
 * Wires an AttributionReportView to its inflated layout. The constructor looks up each child by
 * resource id, casts it into the matching target field, and attaches click handlers that forward
 * to the target's handler methods. Five clickable views are also kept in this object's own fields.
 * Every lookup is required, so a layout missing one of these ids, or holding a view of the wrong
 * type, makes construction throw; ButterKnife's error names the field or method given in the
 * description string.
 */
package com.fenveto.module.group.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenveto.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AttributionReportView_ViewBinding implements Unbinder {

  /**
   * References to the clickable views whose listeners this binding installs; each is assigned in
   * the constructor right after its view is looked up.
   */
  public View paidReportView;

  public View industryTabView;

  public View stockTabView;

  public View reportMoreView;

  public View helpView;

  /**
   * The target's fields are written directly here, so they must be accessible from this package,
   * and source must already contain the inflated layout.
   */
  public AttributionReportView_ViewBinding(final AttributionReportView target, View source) {
    View view;
    target.ll_no_permission_report = Utils.findRequiredViewAsType(source, R.id.ll_no_permission_report,
        "field 'll_no_permission_report'",
        LinearLayout.class);
    // One lookup serves both the field and the click handler, so the description names both, and
    // the same view object is cast, stored and given a listener.
    view = Utils.findRequiredView(source, R.id.tv_paid_report, "field 'tv_paid_report' and method 'onPaidClick'");
    target.tv_paid_report = Utils.castView(view, R.id.tv_paid_report, "field 'tv_paid_report'", TextView.class);
    paidReportView = view;
    // ButterKnife's debouncing listener drops further clicks until the re-enable it posts to the
    // main thread has run, so a fast double tap reaches onPaidClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPaidClick();
      }
    });
    target.iv_no_permission_report = Utils.findRequiredViewAsType(source, R.id.iv_no_permission_report,
        "field 'iv_no_permission_report'",
        ImageView.class);
    target.list_report = Utils.findRequiredViewAsType(source, R.id.list_report, "field 'list_report'",
        RecyclerView.class);
    target.ll_has_permission_report = Utils.findRequiredViewAsType(source, R.id.ll_has_permission_report,
        "field 'll_has_permission_report'", LinearLayout.class);
    target.tv_total_excess_rate = Utils.findRequiredViewAsType(source, R.id.tv_total_excess_rate,
        "field 'tv_total_excess_rate'",
        TextView.class);
    target.tv_industry_excess_rate = Utils.findRequiredViewAsType(source, R.id.tv_industry_excess_rate,
        "field 'tv_industry_excess_rate'", TextView.class);
    target.tv_stock_excess_rate = Utils.findRequiredViewAsType(source, R.id.tv_stock_excess_rate,
        "field 'tv_stock_excess_rate'",
        TextView.class);
    target.tv_interactive_excess_rate = Utils.findRequiredViewAsType(source, R.id.tv_interactive_excess_rate,
        "field 'tv_interactive_excess_rate'",
        TextView.class);
    target.tv_score = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tv_score'", TextView.class);
    // The industry and stock tabs share onTabClick and pass the clicked view, so the target has to
    // tell them apart by v, for example by its id.
    view = Utils.findRequiredView(source, R.id.tv_industry_tab, "field 'tv_industry_tab' and method 'onTabClick'");
    target.tv_industry_tab = Utils.castView(view, R.id.tv_industry_tab, "field 'tv_industry_tab'",
        TextView.class);
    industryTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTabClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_stock_tab, "field 'tv_stock_tab' and method 'onTabClick'");
    target.tv_stock_tab = Utils.castView(view, R.id.tv_stock_tab, "field 'tv_stock_tab'", TextView.class);
    stockTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTabClick(v);
      }
    });
    // Unlike the paid button, the more button forwards the clicked view to onMoreClick.
    view = Utils.findRequiredView(source, R.id.tv_report_more, "field 'tv_report_more' and method 'onMoreClick'");
    target.tv_report_more = Utils.castView(view, R.id.tv_report_more, "field 'tv_report_more'", TextView.class);
    reportMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMoreClick(v);
      }
    });
    target.ll_no_data = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'll_no_data'", LinearLayout.class);
    target.ll_has_data = Utils.findRequiredViewAsType(source, R.id.ll_has_data, "field 'll_has_data'", LinearLayout.class);
    target.tv_title_one = Utils.findRequiredViewAsType(source, R.id.tv_title_one, "field 'tv_title_one'", TextView.class);
    target.tv_title_two = Utils.findRequiredViewAsType(source, R.id.tv_title_two, "field 'tv_title_two'", TextView.class);
    target.tv_title_three = Utils.findRequiredViewAsType(source, R.id.tv_title_three, "field 'tv_title_three'",
        TextView.class);
    target.tv_title_four = Utils.findRequiredViewAsType(source, R.id.tv_title_four, "field 'tv_title_four'", TextView.class);
    target.ll_brinson = Utils.findRequiredViewAsType(source, R.id.ll_brinson, "field 'll_brinson'", LinearLayout.class);
    // The help icon has no target field; only its click is bound, and its reference is kept in
    // helpView.
    view = Utils.findRequiredView(source, R.id.iv_help, "method 'onHelpClick'");
    helpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHelpClick();
      }
    });
  }
  @Override public void unbind() { }
}
