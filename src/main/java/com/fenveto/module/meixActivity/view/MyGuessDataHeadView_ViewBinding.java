/*
 * Binds MyGuessDataHeadView's fields to the views of the inflated header and connects two click
 * targets to its handler methods. Every lookup is required, so a missing id throws an exception
 * that names the field or method.
 */
package com.fenveto.module.meixActivity.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenveto.R;
import com.fenveto.common.ctrl.CircularImageView;

public class MyGuessDataHeadView_ViewBinding implements Unbinder {
  /**
   * These hold the views that carry the click listeners; unbind leaves them, and the target's
   * fields, as they are.
   */
  public View gameStateClickView;
  public View rankClickView;

  public MyGuessDataHeadView_ViewBinding(MyGuessDataHeadView target, View source) {
    target.iv_user_head = Utils.findRequiredViewAsType(source, R.id.iv_user_head, "field 'iv_user_head'", CircularImageView.class);
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.tv_game_area = Utils.findRequiredViewAsType(source, R.id.tv_game_area, "field 'tv_game_area'", TextView.class);
    View view;
    // A single lookup serves both the iv_game_state field and the clickGameState handler; it is
    // found as a plain View and then cast to ImageView.
    view = Utils.findRequiredView(source, R.id.iv_game_state, "field 'iv_game_state' and method 'clickGameState'");
    target.iv_game_state = Utils.castView(view, R.id.iv_game_state, "field 'iv_game_state'", ImageView.class);
    gameStateClickView = view;
    // The debouncing listener drops a repeated click that arrives before the main thread has
    // re-enabled clicks after the previous one, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickGameState();
      }
    });
    target.tv_org_year = Utils.findRequiredViewAsType(source, R.id.tv_org_year, "field 'tv_org_year'", TextView.class);
    target.tv_my_score = Utils.findRequiredViewAsType(source, R.id.tv_my_score, "field 'tv_my_score'", TextView.class);
    target.tv_cash = Utils.findRequiredViewAsType(source, R.id.tv_cash, "field 'tv_cash'", TextView.class);
    target.tv_rank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'tv_rank'", TextView.class);
    target.tv_win_rate = Utils.findRequiredViewAsType(source, R.id.tv_win_rate, "field 'tv_win_rate'", TextView.class);
    target.tv_win_rank = Utils.findRequiredViewAsType(source, R.id.tv_win_rank, "field 'tv_win_rank'", TextView.class);
    target.tv_guess_count = Utils.findRequiredViewAsType(source, R.id.tv_guess_count, "field 'tv_guess_count'", TextView.class);
    target.tv_valid_rate = Utils.findRequiredViewAsType(source, R.id.tv_valid_rate, "field 'tv_valid_rate'", TextView.class);
    target.tv_get_coffee = Utils.findRequiredViewAsType(source, R.id.tv_get_coffee, "field 'tv_get_coffee'", TextView.class);
    target.tv_get_coffee_tip = Utils.findRequiredViewAsType(source, R.id.tv_get_coffee_tip, "field 'tv_get_coffee_tip'", TextView.class);
    // tv_best_rank has no field on the target; it is looked up only to send its clicks to
    // clickCheckRank.
    view = Utils.findRequiredView(source, R.id.tv_best_rank, "method 'clickCheckRank'");
    rankClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickCheckRank();
      }
    });
  }

  @Override
  public void unbind() {
  }
}
