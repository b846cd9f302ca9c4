/*
 * Wires a GroupShouYiAreaView to the child views of a source view by resource id, in the style of
 * ButterKnife's generated binders. The constructor assigns each required field, failing if an id
 * is missing or has the wrong type. It also attaches debounced click listeners to two views that
 * forward to the target's clickHelp and clickRunWinIndustry. unbind detaches those two listeners
 * and drops the stored views; it relies on the constructor having stored them.
 */
package com.fenveto.module.simulationcomb.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenveto.R;

public class GroupShouYiAreaView_ViewBinding implements Unbinder {
  public GroupShouYiAreaView_ViewBinding(GroupShouYiAreaView target, View source) {
    // findRequiredViewAsType throws if the id is not found under source or the view is not of the
    // given class; the quoted text names the field in that error.
    target.tv_near_year_income = Utils.findRequiredViewAsType(source, R.id.tv_near_year_income, "field 'tv_near_year_income'", TextView.class);
    target.tv_run_win_txt = Utils.findRequiredViewAsType(source, R.id.tv_run_win_txt, "field 'tv_run_win_txt'", TextView.class);
    target.tv_run_win_value = Utils.findRequiredViewAsType(source, R.id.tv_run_win_value, "field 'tv_run_win_value'", TextView.class);
    target.tv_win_group_num = Utils.findRequiredViewAsType(source, R.id.tv_win_group_num, "field 'tv_win_group_num'", TextView.class);
    target.today_year_tv = Utils.findRequiredViewAsType(source, R.id.today_year_tv, "field 'today_year_tv'", TextView.class);
    target.tv_index_two = Utils.findRequiredViewAsType(source, R.id.tv_index_two, "field 'tv_index_two'", TextView.class);
    target.tv_super_income_field = Utils.findRequiredViewAsType(source, R.id.tv_super_income_field, "field 'tv_super_income_field'", TextView.class);
    target.tv_index_one_value = Utils.findRequiredViewAsType(source, R.id.tv_index_one_value, "field 'tv_index_one_value'", TextView.class);
    target.tv_index_two_value = Utils.findRequiredViewAsType(source, R.id.tv_index_two_value, "field 'tv_index_two_value'", TextView.class);
    target.iv_help = Utils.findRequiredViewAsType(source, R.id.iv_help, "field 'iv_help'", ImageView.class);
    target.ll_optimize = Utils.findRequiredViewAsType(source, R.id.ll_optimize, "field 'll_optimize'", LinearLayout.class);
    target.tv_optimize_name = Utils.findRequiredViewAsType(source, R.id.tv_optimize_name, "field 'tv_optimize_name'", TextView.class);
    target.tv_optimize_rate = Utils.findRequiredViewAsType(source, R.id.tv_optimize_rate, "field 'tv_optimize_rate'", TextView.class);
    target.ll_self_income = Utils.findRequiredViewAsType(source, R.id.ll_self_income, "field 'll_self_income'", LinearLayout.class);
    target.ll_chat_legend = Utils.findRequiredViewAsType(source, R.id.ll_chat_legend, "field 'll_chat_legend'", LinearLayout.class);
    target.ll_chat_legend_float = Utils.findRequiredViewAsType(source, R.id.ll_chat_legend_float, "field 'll_chat_legend_float'", LinearLayout.class);
    target.tv_point_date = Utils.findRequiredViewAsType(source, R.id.tv_point_date, "field 'tv_point_date'", TextView.class);
    target.tv_index_one_value_float = Utils.findRequiredViewAsType(source, R.id.tv_index_one_value_float, "field 'tv_index_one_value_float'", TextView.class);
    target.tv_index_two_float = Utils.findRequiredViewAsType(source, R.id.tv_index_two_float, "field 'tv_index_two_float'", TextView.class);
    target.tv_index_two_value_float = Utils.findRequiredViewAsType(source, R.id.tv_index_two_value_float, "field 'tv_index_two_value_float'", TextView.class);
    target.ll_second_legend_float = Utils.findRequiredViewAsType(source, R.id.ll_second_legend_float, "field 'll_second_legend_float'", LinearLayout.class);
    target.ll_optimize_float = Utils.findRequiredViewAsType(source, R.id.ll_optimize_float, "field 'll_optimize_float'", LinearLayout.class);
    target.tv_optimize_name_float = Utils.findRequiredViewAsType(source, R.id.tv_optimize_name_float, "field 'tv_optimize_name_float'", TextView.class);
    target.tv_optimize_rate_float = Utils.findRequiredViewAsType(source, R.id.tv_optimize_rate_float, "field 'tv_optimize_rate_float'", TextView.class);
    target.tv_position_float = Utils.findRequiredViewAsType(source, R.id.tv_position_float, "field 'tv_position_float'", TextView.class);
    target.tv_position_update_date = Utils.findRequiredViewAsType(source, R.id.tv_position_update_date, "field 'tv_position_update_date'", TextView.class);
    target.current_season_tv = Utils.findRequiredViewAsType(source, R.id.current_season_tv, "field 'current_season_tv'", TextView.class);
    // Bound as a plain View, so no type check is made.
    target.view_current_season = Utils.findRequiredView(source, R.id.view_current_season, "field 'view_current_season'");
    View view;
    // The description names both the field and the click method, so a missing view is reported for
    // either use.
    view = Utils.findRequiredView(source, R.id.iv_super_rate_help, "field 'iv_super_rate_help' and method 'clickHelp'");
    // castView checks the type of the view that was already found instead of searching again.
    target.iv_super_rate_help = Utils.castView(view, R.id.iv_super_rate_help, "field 'iv_super_rate_help'", ImageView.class);
    // Kept so that unbind can remove the listener attached next.
    superRateHelpView = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks, so clickHelp does not run
    // several times for one burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickHelp();
      }
    });
    // This view is used only for its click method and is not assigned to any field on the target.
    view = Utils.findRequiredView(source, R.id.ll_win_a_ranking, "method 'clickRunWinIndustry'");
    runWinIndustryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickRunWinIndustry();
      }
    });
  }

  @Override
  public void unbind() {
    // Only the two listeners are removed; the view fields assigned on the target keep their
    // references.
    superRateHelpView.setOnClickListener(null);
    superRateHelpView = null;
    runWinIndustryView.setOnClickListener(null);
    runWinIndustryView = null;
  }

  /**
   * Holds the help-icon view between binding and unbind; it is null after unbind.
   */
  public View superRateHelpView;

  /**
   * Holds the ranking row between binding and unbind so its listener can be detached.
   */
  public View runWinIndustryView;
}
