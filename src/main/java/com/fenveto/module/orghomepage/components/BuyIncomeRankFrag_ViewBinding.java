/*
 * Binds BuyIncomeRankFrag's views from the inflated layout. Each field is found by its id and cast
 * to its declared type. The date row and the pool row also get debouncing click listeners that
 * call onLLSelectDateClicked and gameRuleClicked. The two clickable views are kept in fields, and
 * unbind leaves everything in place.
 */
package com.fenveto.module.orghomepage.components;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenveto.R;

import ezy.ui.layout.LoadingLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BuyIncomeRankFrag_ViewBinding implements Unbinder {
  public View selectDateView;
  public View poolView;

  public BuyIncomeRankFrag_ViewBinding(final BuyIncomeRankFrag target, View source) {
    View view;
    // findRequiredView and castView use the field description in their failure message when the id
    // is missing or the view has another type.
    view = Utils.findRequiredView(source, R.id.ll_select_date, "field 'll_select_date' and method 'onLLSelectDateClicked'");
    target.ll_select_date = Utils.castView(view, R.id.ll_select_date, "field 'll_select_date'", LinearLayout.class);
    selectDateView = view;
    // The debouncing listener ignores clicks that arrive too soon after one it has handled, so
    // rapid repeated taps do not open several dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLLSelectDateClicked();
      }
    });
    target.recycler_view_group = Utils.findRequiredViewAsType(source, R.id.recycler_view_group_2, "field 'recycler_view_group'", RecyclerView.class);
    target.tv_game_rule = Utils.findRequiredViewAsType(source, R.id.tv_game_rule, "field 'tv_game_rule'", TextView.class);
    target.ll_head = Utils.findRequiredViewAsType(source, R.id.ll_head, "field 'll_head'", LinearLayout.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", LoadingLayout.class);
    target.industry_select = Utils.findRequiredViewAsType(source, R.id.industry_select_2, "field 'industry_select'", IndustrySelectComponent.class);
    target.tv_month = Utils.findRequiredViewAsType(source, R.id.tv_month_2, "field 'tv_month'", TextView.class);
    target.tv_rate = Utils.findRequiredViewAsType(source, R.id.tv_rate_2, "field 'tv_rate'", TextView.class);
    target.tv_comb_num = Utils.findRequiredViewAsType(source, R.id.tv_comb_num_2, "field 'tv_comb_num'", TextView.class);
    target.tv_operation = Utils.findRequiredViewAsType(source, R.id.tv_operation, "field 'tv_operation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_pool, "field 'll_pool' and method 'gameRuleClicked'");
    target.ll_pool = Utils.castView(view, R.id.ll_pool, "field 'll_pool'", LinearLayout.class);
    poolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gameRuleClicked();
      }
    });
    target.tv_score_desc = Utils.findRequiredViewAsType(source, R.id.tv_score_desc, "field 'tv_score_desc'", TextView.class);
  }

  @Override
  public void unbind() {

  }
}
