/*
 * Connects HomeMyCombView's annotated fields and click methods to views in its inflated layout;
 * ButterKnife.bind in HomeMyCombView.init finds this class by its name. The constructor looks up
 * each required id under source, casts it to the field's type and stores it in target. For each of
 * the four clickable views it keeps the view in one of its own fields and attaches a debouncing
 * listener that calls the matching method on target.
 */
package com.fenveto.module.homepage.view;

import com.fenveto.R;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenveto.module.group.view.GroupLabelTagView;
import com.fenveto.module.group.view.GroupLabelView;
import com.fenveto.widget.MeixUserHeadView;
import com.fenveto.widget.StockSelectionAbilityView;

import butterknife.internal.DebouncingOnClickListener;

public class HomeMyCombView_ViewBinding implements Unbinder {
  public View view2131298984;

  public View view2131302305;

  public View view2131301387;

  public View view2131300905;

  /**
   * findRequiredView and findRequiredViewAsType throw when an id is missing or has the wrong type,
   * and the quoted field or method name goes into the message. A layout change therefore fails at
   * bind time instead of surfacing later as a null.
   */
  public HomeMyCombView_ViewBinding(final HomeMyCombView target, View source) {
    View view;
    // ll_visit_area is both a field and a click target, so it is found once, cast for the field,
    // and the same view receives the listener.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.ll_visit_area, "field 'll_visit_area' and method 'clickVisit'");
    target.ll_visit_area = butterknife.internal.Utils.castView(view, R.id.ll_visit_area, "field 'll_visit_area'", LinearLayout.class);
    view2131298984 = view;
    // DebouncingOnClickListener ignores further clicks until its reset has been posted back on the
    // main thread, so a quick double tap calls clickVisit only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickVisit();
      }
    });
    target.tv_visit_count = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_visit_count_2, "field 'tv_visit_count'", TextView.class);
    target.tv_user_name = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_user_name_3, "field 'tv_user_name'", TextView.class);
    target.user_head_view = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.user_head_view_3, "field 'user_head_view'", MeixUserHeadView.class);
    target.stock_tag = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.stock_tag, "field 'stock_tag'", StockSelectionAbilityView.class);
    target.tv_org_position = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_org_position_2, "field 'tv_org_position'", TextView.class);
    target.tv_influence_value = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_influence_value_2, "field 'tv_influence_value'", TextView.class);
    target.ll_comb_info = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_comb_info_2, "field 'll_comb_info'", LinearLayout.class);
    target.tv_comb_name = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_comb_name_2, "field 'tv_comb_name'", TextView.class);
    target.tv_industry_name = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_industry_name_3, "field 'tv_industry_name'", TextView.class);
    target.tv_day_income = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_day_income_2, "field 'tv_day_income'", TextView.class);
    target.label_view = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.label_view_2, "field 'label_view'", GroupLabelView.class);
    target.tv_position_desc = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_position_desc, "field 'tv_position_desc'", TextView.class);
    target.ll_no_comb = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_no_comb, "field 'll_no_comb'", LinearLayout.class);
    target.ll_influence_value = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_influence_value, "field 'll_influence_value'", LinearLayout.class);
    target.view_group_tag = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.view_group_tag, "field 'view_group_tag'", GroupLabelTagView.class);
    // user_head_view_4 is looked up only to attach the clickUserInfo listener and has no field on
    // target.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.user_head_view_4, "method 'clickUserInfo'");
    view2131302305 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickUserInfo();
      }
    });
    // tv_more and click_create_comb, like user_head_view_4, are found only to attach listeners.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.tv_more, "method 'clickMore'");
    view2131301387 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickMore();
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.click_create_comb, "method 'clickCreateComb'");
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
