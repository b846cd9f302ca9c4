/*
 * Connects GuessDetailFrag to its inflated layout. The constructor looks up each view by id inside
 * source, casts it to the field's type and assigns it to the matching field on target, then wires
 * three clickable views to the fragment's click methods. A lookup that finds no view fails with an
 * exception whose message names the field or method, so every listed id must exist in the layout.
 * unbind leaves the fields and listeners as they are.
 */
package com.fenveto.module.meixActivity.frag;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenveto.R;
import com.fenveto.widget.loadingview.CustomListLoadingView;

public class GuessDetailFrag_ViewBinding implements Unbinder {
  /**
   * These fields keep the three clickable views after construction; each view's listener calls one
   * fragment method.
   */
  public View settleBtnView;
  public View editBtnView;
  public View refreshTipView;

  public GuessDetailFrag_ViewBinding(final GuessDetailFrag target, View source) {
    // Each required lookup is cast to the declared type, so an id pointing at a view of another
    // class fails here rather than at first use.
    target.loading_view = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loading_view'", CustomListLoadingView.class);
    target.ll_see_direction = Utils.findRequiredViewAsType(source, R.id.ll_see_direction, "field 'll_see_direction'", LinearLayout.class);
    target.tv_second_abbr = Utils.findRequiredViewAsType(source, R.id.tv_second_abbr, "field 'tv_second_abbr'", TextView.class);
    target.recycler_view_note = Utils.findRequiredViewAsType(source, R.id.recycler_view_note, "field 'recycler_view_note'", RecyclerView.class);
    target.ll_btn_area = Utils.findRequiredViewAsType(source, R.id.ll_btn_area, "field 'll_btn_area'", LinearLayout.class);
    target.tv_new_price = Utils.findRequiredViewAsType(source, R.id.tv_new_price, "field 'tv_new_price'", TextView.class);
    target.tv_zdf_rate = Utils.findRequiredViewAsType(source, R.id.tv_zdf_rate, "field 'tv_zdf_rate'", TextView.class);
    target.tv_target_price = Utils.findRequiredViewAsType(source, R.id.tv_target_price, "field 'tv_target_price'", TextView.class);
    target.tv_finish_date = Utils.findRequiredViewAsType(source, R.id.tv_finish_date, "field 'tv_finish_date'", TextView.class);
    target.tv_time_cycle = Utils.findRequiredViewAsType(source, R.id.tv_time_cycle, "field 'tv_time_cycle'", TextView.class);
    target.tv_certainty_factor = Utils.findRequiredViewAsType(source, R.id.tv_certainty_factor, "field 'tv_certainty_factor'", TextView.class);
    target.tv_event_value = Utils.findRequiredViewAsType(source, R.id.tv_event_value, "field 'tv_event_value'", TextView.class);
    target.tv_idea_desc = Utils.findRequiredViewAsType(source, R.id.tv_idea_desc, "field 'tv_idea_desc'", TextView.class);
    target.ll_idea_area = Utils.findRequiredViewAsType(source, R.id.ll_idea_area, "field 'll_idea_area'", LinearLayout.class);
    target.iv_settled = Utils.findRequiredViewAsType(source, R.id.iv_settled, "field 'iv_settled'", ImageView.class);
    target.rl_point_area = Utils.findRequiredViewAsType(source, R.id.rl_point_area, "field 'rl_point_area'", RelativeLayout.class);
    target.iv_win_lose = Utils.findRequiredViewAsType(source, R.id.iv_win_lose, "field 'iv_win_lose'", ImageView.class);
    target.tv_score = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tv_score'", TextView.class);
    target.tv_settled_tip = Utils.findRequiredViewAsType(source, R.id.tv_settled_tip, "field 'tv_settled_tip'", TextView.class);
    settleBtnView = Utils.findRequiredView(source, R.id.tv_settle_btn, "method 'clickSettleBtn'");
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled, so a quick double tap on settle sends one check request rather than two.
    settleBtnView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSettleBtn();
      }
    });
    editBtnView = Utils.findRequiredView(source, R.id.iv_edit_quize, "method 'clickEditBtn'");
    editBtnView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEditBtn();
      }
    });
    refreshTipView = Utils.findRequiredView(source, R.id.iv_price_tip_btn, "method 'clickRefreshTip'");
    refreshTipView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickRefreshTip();
      }
    });
  }

  /**
   * Neither clears the target's view fields nor detaches the three click listeners.
   */
  @Override
  public void unbind() {
  }
}
