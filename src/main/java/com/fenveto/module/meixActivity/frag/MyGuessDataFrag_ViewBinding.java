/*
 * Binds the views of MyGuessDataFrag's layout to its public fields and routes three clicks to its
 * handlers. ButterKnife's Utils looks up each required view in the root view by id, failing with
 * the quoted field description if it is missing, and casts it to the declared type. The back icon,
 * the guess-activity icon and the rule text get debounced listeners that call clickBack,
 * clickGuessActivity and clickRule, and these clickable views are also kept in public fields.
 */
package com.fenveto.module.meixActivity.frag;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenveto.R;
import com.fenveto.module.meixActivity.view.GuessListIndicatorView;
import com.fenveto.module.meixActivity.view.GuessUpDownView;
import com.fenveto.module.meixActivity.view.IndustryAttitudeView;
import com.fenveto.module.meixActivity.view.MyGuessDataHeadView;
import com.fenveto.module.meixActivity.view.WeekTaskView;
import com.fenveto.widget.loadingview.CustomListLoadingView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * All binding happens in the constructor, which takes the fragment and the root view of its
 * inflated layout.
 */
public class MyGuessDataFrag_ViewBinding  implements Unbinder {

    /**
     * Fields are filled in layout order; the shared local view holds each clickable view through
     * its lookup, cast and listener setup.
     */
    public MyGuessDataFrag_ViewBinding(MyGuessDataFrag target, View source) {
        target.loading_view = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loading_view'", CustomListLoadingView.class);
        target.rl_title = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rl_title'", RelativeLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'clickBack'");
        target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
        backClickView = view;
        // ButterKnife's debouncing listener ignores further clicks until it re-enables itself on
        // the next main-thread post, so a fast double tap calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.clickBack();
          }
        });
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.scroll_view = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scroll_view'", NestedScrollView.class);
        target.view_head_info = Utils.findRequiredViewAsType(source, R.id.view_head_info, "field 'view_head_info'", MyGuessDataHeadView.class);
        target.view_week_task = Utils.findRequiredViewAsType(source, R.id.view_week_task, "field 'view_week_task'", WeekTaskView.class);
        target.view_industry_attitude = Utils.findRequiredViewAsType(source, R.id.view_industry_attitude, "field 'view_industry_attitude'", IndustryAttitudeView.class);
        target.view_up_down = Utils.findRequiredViewAsType(source, R.id.view_up_down, "field 'view_up_down'", GuessUpDownView.class);
        target.indicator_list = Utils.findRequiredViewAsType(source, R.id.indicator_list, "field 'indicator_list'", GuessListIndicatorView.class);
        target.indicator_list_float = Utils.findRequiredViewAsType(source, R.id.indicator_list_float, "field 'indicator_list_float'", GuessListIndicatorView.class);
        target.guess_list = Utils.findRequiredViewAsType(source, R.id.guess_list, "field 'guess_list'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_stock_guess_activity, "field 'iv_stock_guess_activity' and method 'clickGuessActivity'");
        target.iv_stock_guess_activity = Utils.castView(view, R.id.iv_stock_guess_activity, "field 'iv_stock_guess_activity'", ImageView.class);
        guessActivityClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.clickGuessActivity();
          }
        });
        target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", SmartRefreshLayout.class);
        // The rule text has no field in the fragment; it is looked up only for its click, yet is
        // still required to exist.
        view = Utils.findRequiredView(source, R.id.tv_rule, "method 'clickRule'");
        ruleClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.clickRule();
          }
        });
      }

      /**
       * These hold the three clickable views after construction.
       */
      public View backClickView;
      public View guessActivityClickView;
      public View ruleClickView;
    @Override public void unbind() { }
    }
