/*
 * Binds the detail fragment's views from an inflated layout to the fragment's fields and connects
 * click handlers to its methods. The constructor does all the work in one pass. Each view is found
 * by id in source, checked against the expected class and assigned to a field of target. Each
 * clickable view is also kept in a field of this binding and gets a debouncing listener that
 * forwards to a target method. Lookups run in order, so the first missing or wrongly typed id
 * throws and leaves every later field unset.
 */
package com.fenveto.module.group;

import com.fenveto.R;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;

import com.google.android.material.appbar.AppBarLayout;
import com.fenveto.module.group.view.AttributionReportView;
import com.fenveto.module.group.view.GroupLabelView;
import com.fenveto.module.group.view.HoldDistributionView;
import com.fenveto.module.group.view.HoldPositionTrackView;
import com.fenveto.module.group.view.PerformanceView;
import com.fenveto.module.group.view.RiskDimensionView;
import com.fenveto.module.simulationcomb.view.AutoReduceView;
import com.fenveto.module.simulationcomb.view.GroupDetailNearByView;
import com.fenveto.module.simulationcomb.view.GroupShouYiAreaView;
import com.fenveto.module.simulationcomb.view.GroupTransferView;
import com.fenveto.module.simulationcomb.view.PositionLogicView;
import com.fenveto.module.simulationcomb.view.UpdateCombView;
import com.fenveto.widget.MeixUserHeadView;
import com.fenveto.widget.loadingview.CustomDetailLoadingView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * This binding holds only the clickable views it wired; the fragment's own fields receive every
 * view bound to a field.
 */
public class GroupDetailNewFrag_ViewBinding implements Unbinder {
  /**
   * Each of these fields keeps the raw view behind one click handler and is set once in the
   * constructor; the typed reference, where there is one, lives on the fragment instead.
   */
  public View backView;

  public View shareView;

  public View smallAdvView;

  public View expandView;

  public View expandLabelView;

  public View collectLabelView;

  public View userHeadView;

  public View editUserView;

  public View attendView;

  public View sendMessageView;

  public View groupStrategyView;

  public View unfoldView;

  public View totalIncomeView;

  public View dayIncomeView;

  public View yearIncomeView;

  public View groupRuleView;

  public View labelManageView;

  /**
   * Must run after the layout is inflated, since source is searched for every id. target is final
   * because each anonymous listener captures it and calls back into the fragment on click.
   */
  public GroupDetailNewFrag_ViewBinding(final GroupDetailNewFrag target, View source) {
    // findRequiredViewAsType throws IllegalStateException when the id is absent or the view is not
    // the given class; the quoted text names the field in that message.
    target.loading_view = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loading_view'", CustomDetailLoadingView.class);
    target.tv_group_name = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'tv_group_name'", TextView.class);
    // One local is reused for every clickable view: it is looked up untyped first, then cast for
    // the fragment field and kept in this binding.
    View view;
    // The description names both the field and the method because this view serves both; it
    // appears in the exception if the id is missing.
    view = Utils.findRequiredView(source, R.id.iv_user_head, "field 'iv_user_head' and method 'clickUserInfo'");
    target.iv_user_head = Utils.castView(view, R.id.iv_user_head, "field 'iv_user_head'", MeixUserHeadView.class);
    userHeadView = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous one has been released
    // on the main thread, so a fast double tap calls clickUserInfo once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        // The handler takes no argument, so the tapped view is not passed on.
        target.clickUserInfo();
      }
    });
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.tv_org_name = Utils.findRequiredViewAsType(source, R.id.tv_org_name, "field 'tv_org_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_edit_user, "field 'tv_edit_user' and method 'clickEditUser'");
    target.tv_edit_user = Utils.castView(view, R.id.tv_edit_user, "field 'tv_edit_user'", TextView.class);
    editUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.clickEditUser();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_attend, "field 'tv_attend' and method 'clickAttend'");
    target.tv_attend = Utils.castView(view, R.id.tv_attend, "field 'tv_attend'", TextView.class);
    attendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.clickAttend();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send_message, "field 'tv_send_message' and method 'onClickSendMessage'");
    target.tv_send_message = Utils.castView(view, R.id.tv_send_message, "field 'tv_send_message'", TextView.class);
    sendMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.onClickSendMessage();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_group_strategy, "field 'tv_group_strategy' and method 'clickGroupStrategy'");
    target.tv_group_strategy = Utils.castView(view, R.id.tv_group_strategy, "field 'tv_group_strategy'", TextView.class);
    groupStrategyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.clickGroupStrategy();
      }
    });
    // The layout id tv_unfold maps to the fragment field mUnfold, so renaming either side means
    // changing this line.
    view = Utils.findRequiredView(source, R.id.tv_unfold, "field 'mUnfold' and method 'clickUnfold'");
    target.mUnfold = Utils.castView(view, R.id.tv_unfold, "field 'mUnfold'", TextView.class);
    unfoldView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.clickUnfold();
      }
    });
    // A LinearLayout is the click target here. The income text views inside it are bound
    // separately below and carry no listeners of their own.
    view = Utils.findRequiredView(source, R.id.ll_total_income, "field 'll_total_income' and method 'clickTotalIncome'");
    target.ll_total_income = Utils.castView(view, R.id.ll_total_income, "field 'll_total_income'", LinearLayout.class);
    totalIncomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.clickTotalIncome();
      }
    });
    // These are plain display fields with no handler. Each is still required, so removing any of
    // these ids from the layout makes this constructor throw.
    target.tv_total_income_txt = Utils.findRequiredViewAsType(source, R.id.tv_total_income_txt, "field 'tv_total_income_txt'", TextView.class);
    target.tv_total_income = Utils.findRequiredViewAsType(source, R.id.tv_total_income, "field 'tv_total_income'", TextView.class);
    target.tv_day_income_txt = Utils.findRequiredViewAsType(source, R.id.tv_day_income_txt, "field 'tv_day_income_txt'", TextView.class);
    target.tv_day_income = Utils.findRequiredViewAsType(source, R.id.tv_day_income, "field 'tv_day_income'", TextView.class);
    target.tv_year_income_txt = Utils.findRequiredViewAsType(source, R.id.tv_year_income_txt, "field 'tv_year_income_txt'", TextView.class);
    target.tv_year_income = Utils.findRequiredViewAsType(source, R.id.tv_year_income, "field 'tv_year_income'", TextView.class);
    target.tv_sharpe_ratio = Utils.findRequiredViewAsType(source, R.id.tv_sharpe_ratio, "field 'tv_sharpe_ratio'", TextView.class);
    target.tv_year_volatility = Utils.findRequiredViewAsType(source, R.id.tv_year_volatility, "field 'tv_year_volatility'", TextView.class);
    target.tv_year_max_return = Utils.findRequiredViewAsType(source, R.id.tv_year_max_return, "field 'tv_year_max_return'", TextView.class);
    target.tv_read_count = Utils.findRequiredViewAsType(source, R.id.tv_read_count, "field 'tv_read_count'", TextView.class);
    target.tv_group_scale = Utils.findRequiredViewAsType(source, R.id.tv_group_scale, "field 'tv_group_scale'", TextView.class);
    target.tv_run_time = Utils.findRequiredViewAsType(source, R.id.tv_run_time, "field 'tv_run_time'", TextView.class);
    target.tv_last_update = Utils.findRequiredViewAsType(source, R.id.tv_last_update, "field 'tv_last_update'", TextView.class);
    target.tv_expand = Utils.findRequiredViewAsType(source, R.id.tv_expand, "field 'tv_expand'", TextView.class);
    target.iv_expand_arrow = Utils.findRequiredViewAsType(source, R.id.iv_expand_arrow, "field 'iv_expand_arrow'", ImageView.class);
    // The id fl_close is bound to mCloseImg, and the cast is checked against FrameLayout, not
    // ImageView.
    target.mCloseImg = Utils.findRequiredViewAsType(source, R.id.fl_close, "field 'mCloseImg'", FrameLayout.class);
    target.mCloseOrHideTv = Utils.findRequiredViewAsType(source, R.id.tv_close_or_hide, "field 'mCloseOrHideTv'", TextView.class);
    target.mCloseTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_close_time, "field 'mCloseTimeTv'", TextView.class);
    target.ll_expand_area = Utils.findRequiredViewAsType(source, R.id.ll_expand_area, "field 'll_expand_area'", LinearLayout.class);
    target.tag_view_other = Utils.findRequiredViewAsType(source, R.id.tag_view_other, "field 'tag_view_other'", GroupLabelView.class);
    // The expand and collect label images each route to their own no-argument method on the
    // fragment.
    view = Utils.findRequiredView(source, R.id.iv_expand_label, "field 'iv_expand_label' and method 'clickExpandLabel'");
    target.iv_expand_label = Utils.castView(view, R.id.iv_expand_label, "field 'iv_expand_label'", ImageView.class);
    expandLabelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.clickExpandLabel();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_collect_label, "field 'iv_collect_label' and method 'clickCollectLabel'");
    target.iv_collect_label = Utils.castView(view, R.id.iv_collect_label, "field 'iv_collect_label'", ImageView.class);
    collectLabelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.clickCollectLabel();
      }
    });
    // This view is bound as a plain View without a type check, so any view class with this id is
    // accepted.
    target.view_head_bg = Utils.findRequiredView(source, R.id.view_head_bg, "field 'view_head_bg'");
    // The app bar, scroll view, coordinator and indicator are only stored here. This constructor
    // sets up no link between them.
    target.appbar_layout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appbar_layout'", AppBarLayout.class);
    target.nested_scroll_view = Utils.findRequiredViewAsType(source, R.id.nested_scroll_view, "field 'nested_scroll_view'", NestedScrollView.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", MagicIndicator.class);
    target.ll_indicator = Utils.findRequiredViewAsType(source, R.id.ll_indicator, "field 'll_indicator'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_label_manage, "field 'tv_label_manage' and method 'clickLabelManage'");
    target.tv_label_manage = Utils.castView(view, R.id.tv_label_manage, "field 'tv_label_manage'", TextView.class);
    labelManageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.clickLabelManage();
      }
    });
    // These custom section views come from two packages. Each must exist in the layout with
    // exactly these classes, or the cast fails.
    target.view_group_income = Utils.findRequiredViewAsType(source, R.id.view_group_income, "field 'view_group_income'", GroupShouYiAreaView.class);
    target.view_performance = Utils.findRequiredViewAsType(source, R.id.view_performance, "field 'view_performance'", PerformanceView.class);
    target.view_hold_distribution = Utils.findRequiredViewAsType(source, R.id.view_hold_distribution, "field 'view_hold_distribution'", HoldDistributionView.class);
    target.view_hold_logic = Utils.findRequiredViewAsType(source, R.id.view_hold_logic, "field 'view_hold_logic'", PositionLogicView.class);
    target.view_hold_track = Utils.findRequiredViewAsType(source, R.id.view_hold_track, "field 'view_hold_track'", HoldPositionTrackView.class);
    target.view_risk_dimension = Utils.findRequiredViewAsType(source, R.id.view_risk_dimension, "field 'view_risk_dimension'", RiskDimensionView.class);
    target.view_near_position = Utils.findRequiredViewAsType(source, R.id.view_near_position, "field 'view_near_position'", GroupTransferView.class);
    target.view_near_by = Utils.findRequiredViewAsType(source, R.id.view_near_by, "field 'view_near_by'", GroupDetailNearByView.class);
    target.mUpdateCombView = Utils.findRequiredViewAsType(source, R.id.update_comb_view, "field 'mUpdateCombView'", UpdateCombView.class);
    target.mAutoReduceView = Utils.findRequiredViewAsType(source, R.id.auto_reduce_view, "field 'mAutoReduceView'", AutoReduceView.class);
    // Only the reference is stored; no refresh listener is attached in this constructor.
    target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", SmartRefreshLayout.class);
    target.rl_title = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rl_title'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'clickBack'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.clickBack();
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // Unlike most handlers, clickShare receives the clicked view v.
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'iv_share' and method 'clickShare'");
    target.iv_share = Utils.castView(view, R.id.iv_share, "field 'iv_share'", ImageView.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.clickShare(v);
      }
    });
    target.tv_change_hand_rate = Utils.findRequiredViewAsType(source, R.id.tv_change_hand_rate, "field 'tv_change_hand_rate'", TextView.class);
    target.tv_create_time = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tv_create_time'", TextView.class);
    target.rl_detail_area = Utils.findRequiredViewAsType(source, R.id.rl_detail_area, "field 'rl_detail_area'", RelativeLayout.class);
    target.ll_comb_info_area = Utils.findRequiredViewAsType(source, R.id.ll_comb_info_area, "field 'll_comb_info_area'", LinearLayout.class);
    // Like clickShare, clickSmallAdv receives the tapped view as its argument.
    view = Utils.findRequiredView(source, R.id.iv_small_adv, "field 'iv_small_adv' and method 'clickSmallAdv'");
    target.iv_small_adv = Utils.castView(view, R.id.iv_small_adv, "field 'iv_small_adv'", ImageView.class);
    smallAdvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.clickSmallAdv(v);
      }
    });
    // The score and lock area views are display-only here. No listener is set on any of them,
    // including iv_go_set_open.
    target.ll_score_area = Utils.findRequiredViewAsType(source, R.id.ll_score_area, "field 'll_score_area'", LinearLayout.class);
    target.tv_open_range = Utils.findRequiredViewAsType(source, R.id.tv_open_range, "field 'tv_open_range'", TextView.class);
    target.tv_score_tip = Utils.findRequiredViewAsType(source, R.id.tv_score_tip, "field 'tv_score_tip'", TextView.class);
    target.iv_go_set_open = Utils.findRequiredViewAsType(source, R.id.iv_go_set_open, "field 'iv_go_set_open'", ImageView.class);
    target.ll_go_set_un_open = Utils.findRequiredViewAsType(source, R.id.ll_go_set_un_open, "field 'll_go_set_un_open'", LinearLayout.class);
    target.ll_total_score_self = Utils.findRequiredViewAsType(source, R.id.ll_total_score_self, "field 'll_total_score_self'", LinearLayout.class);
    target.tv_my_total_score = Utils.findRequiredViewAsType(source, R.id.tv_my_total_score, "field 'tv_my_total_score'", TextView.class);
    target.ll_un_lock_other = Utils.findRequiredViewAsType(source, R.id.ll_un_lock_other, "field 'll_un_lock_other'", LinearLayout.class);
    target.tv_lock_need_score = Utils.findRequiredViewAsType(source, R.id.tv_lock_need_score, "field 'tv_lock_need_score'", TextView.class);
    target.view_attribution_report = Utils.findRequiredViewAsType(source, R.id.view_attribution_report, "field 'view_attribution_report'", AttributionReportView.class);
    // From here on, views are bound only for clicks. The fragment gets no field for them, and the
    // description names only the method.
    view = Utils.findRequiredView(source, R.id.ll_day_income, "method 'clickDayIncome'");
    dayIncomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.clickDayIncome();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_year_income, "method 'clickYearIncome'");
    yearIncomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.clickYearIncome();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_group_rule, "method 'clickGroupRule'");
    groupRuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.clickGroupRule();
      }
    });
    // fl_expand carries the expand tap. tv_expand and iv_expand_arrow, bound earlier, get no
    // listener.
    view = Utils.findRequiredView(source, R.id.fl_expand, "method 'clickExpand'");
    expandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.clickExpand();
      }
    });
  }

  /**
   * Nothing is released here: the fragment fields, the stored views and the listeners all stay
   * set.
   */
  public void unbind() {
  }
}
