/*
 * Binds HomeCombListView's views and click handlers in the form ButterKnife.bind looks up for a
 * target class. The constructor finds each bound id under the source view, casts it to the field's
 * declared type and assigns it to the target. For the three tab containers, the industry selector
 * and the more button, it also installs click listeners that call back into the view. All target
 * fields are filled before bind returns, which is why initView can use them on the next line.
 */
package com.fenveto.module.homepage.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenveto.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class HomeCombListView_ViewBinding implements Unbinder {
  /**
   * These keep the views that received click listeners, one per clickable id.
   */
  public View rlOneTabView;

  public View rlTwoTabView;

  public View rlThreeTabView;

  public View tvSelectIndustryView;

  public View tvMoreView;

  public HomeCombListView_ViewBinding(HomeCombListView target, View source) {
    View view;
    // findRequiredView throws when the id is absent from the inflated layout, using the
    // description string to name the field and method in the message.
    view = Utils.findRequiredView(source, R.id.rl_one_tab, "field 'rl_one_tab' and method 'clickTab'");
    target.rl_one_tab = Utils.castView(view, R.id.rl_one_tab, "field 'rl_one_tab'", RelativeLayout.class);
    rlOneTabView = view;
    // ButterKnife's debouncing listener ignores a click that arrives before its main-thread post
    // re-enables clicks, and that flag is shared by all such listeners, so a rapid tap on a second
    // tab is also ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed through so clickTab can branch on its id.
        target.clickTab(v);
      }
    });
    target.tv_one_tab = Utils.findRequiredViewAsType(source, R.id.tv_one_tab, "field 'tv_one_tab'", TextView.class);
    target.tv_indicator_one = Utils.findRequiredViewAsType(source, R.id.tv_indicator_one, "field 'tv_indicator_one'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_two_tab, "field 'rl_two_tab' and method 'clickTab'");
    target.rl_two_tab = Utils.castView(view, R.id.rl_two_tab, "field 'rl_two_tab'", RelativeLayout.class);
    rlTwoTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickTab(v);
      }
    });
    target.tv_tab_two = Utils.findRequiredViewAsType(source, R.id.tv_tab_two, "field 'tv_tab_two'", TextView.class);
    target.tv_indicator_two = Utils.findRequiredViewAsType(source, R.id.tv_indicator_two, "field 'tv_indicator_two'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_three_tab, "field 'rl_three_tab' and method 'clickTab'");
    target.rl_three_tab = Utils.castView(view, R.id.rl_three_tab, "field 'rl_three_tab'", RelativeLayout.class);
    rlThreeTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickTab(v);
      }
    });
    target.tv_tab_three = Utils.findRequiredViewAsType(source, R.id.tv_tab_three, "field 'tv_tab_three'", TextView.class);
    target.tv_indicator_three = Utils.findRequiredViewAsType(source, R.id.tv_indicator_three, "field 'tv_indicator_three'", TextView.class);
    // The dividers are typed as View, so they need no cast.
    target.view_divider_left = Utils.findRequiredView(source, R.id.view_divider_left, "field 'view_divider_left'");
    target.view_divider_right = Utils.findRequiredView(source, R.id.view_divider_right, "field 'view_divider_right'");
    target.tv_list_type = Utils.findRequiredViewAsType(source, R.id.tv_list_type, "field 'tv_list_type'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_select_industry, "field 'tv_select_industry' and method 'clickSelectIndustry'");
    target.tv_select_industry = Utils.castView(view, R.id.tv_select_industry, "field 'tv_select_industry'", TextView.class);
    tvSelectIndustryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSelectIndustry();
      }
    });
    target.tv_empty_tip = Utils.findRequiredViewAsType(source, R.id.tv_empty_tip, "field 'tv_empty_tip'", TextView.class);
    target.recycler_view_comb = Utils.findRequiredViewAsType(source, R.id.recycler_view_comb, "field 'recycler_view_comb'", RecyclerView.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", ImageView.class);
    // The more button has no field on the target; only its click is wired, and the reference is
    // kept here.
    view = Utils.findRequiredView(source, R.id.tv_more, "method 'clickMore'");
    tvMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickMore();
      }
    });
  }
  @Override public void unbind() { }
}
