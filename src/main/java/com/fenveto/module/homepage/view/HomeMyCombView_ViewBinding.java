package com.fenveto.module.homepage.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenveto.module.group.view.GroupLabelTagView;
import com.fenveto.module.group.view.GroupLabelView;
import com.fenveto.widget.MeixUserHeadView;
import com.fenveto.widget.StockSelectionAbilityView;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Connects HomeMyCombView's fields and click methods to views found under source. Each click
 * target is kept in a field of its own.
 */
public class HomeMyCombView_ViewBinding implements Unbinder {
  public View view2131298984;

  public View view2131302305;

  public View view2131301387;

  public View view2131300905;

  public HomeMyCombView_ViewBinding(final HomeMyCombView target, View source) {
    View view;
    // ll_visit_area is both a bound field and a click target, so it is looked up once and that
    // same view is cast for the field.
    view = butterknife.internal.Utils.findRequiredView(source, 2131298984, "field 'll_visit_area' and method 'clickVisit'");
    target.ll_visit_area = butterknife.internal.Utils.castView(view, 2131298984, "field 'll_visit_area'", LinearLayout.class);
    view2131298984 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickVisit();
      }
    });
    // Each description string names the field being bound.
    target.tv_visit_count = butterknife.internal.Utils.findRequiredViewAsType(source, 2131302217, "field 'tv_visit_count'", TextView.class);
    target.tv_user_name = butterknife.internal.Utils.findRequiredViewAsType(source, 2131302178, "field 'tv_user_name'", TextView.class);
    target.user_head_view = butterknife.internal.Utils.findRequiredViewAsType(source, 2131299168, "field 'user_head_view'", MeixUserHeadView.class);
    target.stock_tag = butterknife.internal.Utils.findRequiredViewAsType(source, 2131300164, "field 'stock_tag'", StockSelectionAbilityView.class);
    target.tv_org_position = butterknife.internal.Utils.findRequiredViewAsType(source, 2131301544, "field 'tv_org_position'", TextView.class);
    target.tv_influence_value = butterknife.internal.Utils.findRequiredViewAsType(source, 2131301253, "field 'tv_influence_value'", TextView.class);
    target.ll_comb_info = butterknife.internal.Utils.findRequiredViewAsType(source, 2131298463, "field 'll_comb_info'", LinearLayout.class);
    target.tv_comb_name = butterknife.internal.Utils.findRequiredViewAsType(source, 2131300859, "field 'tv_comb_name'", TextView.class);
    target.tv_industry_name = butterknife.internal.Utils.findRequiredViewAsType(source, 2131301231, "field 'tv_industry_name'", TextView.class);
    target.tv_day_income = butterknife.internal.Utils.findRequiredViewAsType(source, 2131300930, "field 'tv_day_income'", TextView.class);
    target.label_view = butterknife.internal.Utils.findRequiredViewAsType(source, 2131298058, "field 'label_view'", GroupLabelView.class);
    target.tv_position_desc = butterknife.internal.Utils.findRequiredViewAsType(source, 2131301600, "field 'tv_position_desc'", TextView.class);
    target.ll_no_comb = butterknife.internal.Utils.findRequiredViewAsType(source, 2131298709, "field 'll_no_comb'", LinearLayout.class);
    target.ll_influence_value = butterknife.internal.Utils.findRequiredViewAsType(source, 2131298605, "field 'll_influence_value'", LinearLayout.class);
    target.view_group_tag = butterknife.internal.Utils.findRequiredViewAsType(source, 2131302397, "field 'view_group_tag'", GroupLabelTagView.class);
    // These three ids are click targets only and have no field on target.
    view = butterknife.internal.Utils.findRequiredView(source, 2131302305, "method 'clickUserInfo'");
    view2131302305 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickUserInfo();
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, 2131301387, "method 'clickMore'");
    view2131301387 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickMore();
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, 2131300905, "method 'clickCreateComb'");
    view2131300905 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickCreateComb();
      }
    });
  }
  @Override public void unbind() { }
}
