/*
 * Fills MyGroupLabelHeadView's view fields from an inflated layout, all inside the constructor, so
 * the target is fully bound once this object exists. Each lookup goes through ButterKnife's Utils,
 * which throws when an id is missing or holds a view of another type, naming the field in the
 * message. The three period views tv_one_month, tv_one_season and tv_one_year also get debounced
 * click listeners that all forward to target.onClick, and each is kept in a public field here.
 */
package com.fenveto.module.group.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenveto.R;
import com.fenveto.widget.ChatLoadView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MyGroupLabelHeadView_ViewBinding implements Unbinder {
  public MyGroupLabelHeadView_ViewBinding(MyGroupLabelHeadView target, View source) {
    View view;
    target.tv_comb_name = Utils.findRequiredViewAsType(source, R.id.tv_comb_name, "field 'tv_comb_name'", TextView.class);
    target.tv_industry = Utils.findRequiredViewAsType(source, R.id.tv_industry, "field 'tv_industry'", TextView.class);
    target.iv_user_head = Utils.findRequiredViewAsType(source, R.id.iv_user_head, "field 'iv_user_head'", ImageView.class);
    target.tv_company_name = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tv_company_name'", TextView.class);
    target.tv_position = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tv_position'", TextView.class);
    target.chart_view = Utils.findRequiredViewAsType(source, R.id.chart_view, "field 'chart_view'", StyleLabelShouYiChartView.class);
    target.chart_area = Utils.findRequiredViewAsType(source, R.id.chart_area, "field 'chart_area'", StyleLabelDoubleLineChartArea.class);
    target.loading_view = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loading_view'", ChatLoadView.class);
    // Looked up untyped first so that one instance can be cast into the field and also given a
    // listener; the message names both uses.
    view = Utils.findRequiredView(source, R.id.tv_one_month, "field 'tv_one_month' and method 'onClick'");
    target.tv_one_month = Utils.castView(view, R.id.tv_one_month, "field 'tv_one_month'", TextView.class);
    viewOneMonth = view;
    // DebouncingOnClickListener ignores a second click that arrives before its posted re-enable
    // runs, so a quick double tap calls onClick once; passing v lets onClick tell the period views
    // apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_one_season, "field 'tv_one_season' and method 'onClick'");
    target.tv_one_season = Utils.castView(view, R.id.tv_one_season, "field 'tv_one_season'", TextView.class);
    viewOneSeason = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_one_year, "field 'tv_one_year' and method 'onClick'");
    target.tv_one_year = Utils.castView(view, R.id.tv_one_year, "field 'tv_one_year'", TextView.class);
    viewOneYear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_index_one_value = Utils.findRequiredViewAsType(source, R.id.tv_index_one_value, "field 'tv_index_one_value'", TextView.class);
    target.tv_index_two_value = Utils.findRequiredViewAsType(source, R.id.tv_index_two_value, "field 'tv_index_two_value'", TextView.class);
    // Bound as plain View with no cast, so these ids accept any view type.
    target.view_loading_one = Utils.findRequiredView(source, R.id.view_loading_one, "field 'view_loading_one'");
    target.view_loading_two = Utils.findRequiredView(source, R.id.view_loading_two, "field 'view_loading_two'");
    target.view_line = Utils.findRequiredView(source, R.id.view_line, "field 'view_line'");
  }

  public void unbind() {
  }

  /**
   * Same instance as target.tv_one_month, kept by the binding after its listener is attached.
   */
  public View viewOneMonth;

  public View viewOneSeason;

  public View viewOneYear;
}
