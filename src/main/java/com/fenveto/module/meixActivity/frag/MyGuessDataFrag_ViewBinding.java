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

import i.b.b;
import i.b.c;

public class MyGuessDataFrag_ViewBinding  implements Unbinder {

    public MyGuessDataFrag_ViewBinding(MyGuessDataFrag target, View source) {
        target.loading_view = c.d(source, R.id.loading_view, "field 'loading_view'", CustomListLoadingView.class);
        target.rl_title = c.d(source, R.id.rl_title, "field 'rl_title'", RelativeLayout.class);
        View view;
        // iv_back is both a bound field and the clickBack trigger, so it is looked up once and
        // used for both.
        view = c.c(source, R.id.iv_back, "field 'iv_back' and method 'clickBack'");
        target.iv_back = c.a(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
        backClickView = view;
        view.setOnClickListener(new b() {
          @Override
          public void a(View v) {
            target.clickBack();
          }
        });
        target.tv_title = c.d(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.scroll_view = c.d(source, R.id.scroll_view, "field 'scroll_view'", NestedScrollView.class);
        target.view_head_info = c.d(source, R.id.view_head_info, "field 'view_head_info'", MyGuessDataHeadView.class);
        target.view_week_task = c.d(source, R.id.view_week_task, "field 'view_week_task'", WeekTaskView.class);
        target.view_industry_attitude = c.d(source, R.id.view_industry_attitude, "field 'view_industry_attitude'", IndustryAttitudeView.class);
        target.view_up_down = c.d(source, R.id.view_up_down, "field 'view_up_down'", GuessUpDownView.class);
        target.indicator_list = c.d(source, R.id.indicator_list, "field 'indicator_list'", GuessListIndicatorView.class);
        target.indicator_list_float = c.d(source, R.id.indicator_list_float, "field 'indicator_list_float'", GuessListIndicatorView.class);
        target.guess_list = c.d(source, R.id.guess_list, "field 'guess_list'", RecyclerView.class);
        view = c.c(source, R.id.iv_stock_guess_activity, "field 'iv_stock_guess_activity' and method 'clickGuessActivity'");
        target.iv_stock_guess_activity = c.a(view, R.id.iv_stock_guess_activity, "field 'iv_stock_guess_activity'", ImageView.class);
        guessActivityClickView = view;
        view.setOnClickListener(new b() {
          @Override
          public void a(View v) {
            target.clickGuessActivity();
          }
        });
        target.refresh_layout = c.d(source, R.id.refresh_layout, "field 'refresh_layout'", SmartRefreshLayout.class);
        // tv_rule has no field in the fragment; it is looked up only to attach clickRule.
        view = c.c(source, R.id.tv_rule, "method 'clickRule'");
        ruleClickView = view;
        view.setOnClickListener(new b() {
          @Override
          public void a(View v) {
            target.clickRule();
          }
        });
      }

      /**
       * The three views given click listeners in the constructor, kept as fields of this binding.
       */
      public View backClickView;
      public View guessActivityClickView;
      public View ruleClickView;
    }
