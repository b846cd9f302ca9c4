/*
 * Connects a StockInfluenceHeadView to its inflated layout. The constructor looks up each child by
 * id, assigns it to the matching public field on the target, and installs click listeners that
 * call the target's three click handlers. ButterKnife.bind(this) in the head view creates one of
 * these with the view as both target and source.
 */
package com.fenveto.module.influence.view;

import com.fenveto.R;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Besides wiring the target, it keeps references to the three views it gave click listeners.
 */
public class StockInfluenceHeadView_ViewBinding implements Unbinder {
  @Override
  public void unbind() {
  }

  /**
   * findRequiredViewAsType throws an exception naming the field when the id is missing from the
   * layout or the view has a different type. A mismatched layout therefore fails during
   * construction rather than leaving a null field for later.
   */
  public StockInfluenceHeadView_ViewBinding(final StockInfluenceHeadView target, View source) {
    target.magic_indicator = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.magic_indicator_3, "field 'magic_indicator'", MagicIndicator.class);
    target.tv_stock_name = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_stock_name_2, "field 'tv_stock_name'", TextView.class);
    target.tv_stock_code = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_stock_code_3, "field 'tv_stock_code'", TextView.class);
    target.tv_my_influence = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_my_influence_2, "field 'tv_my_influence'", TextView.class);
    target.tv_rank = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_rank_2, "field 'tv_rank'", TextView.class);
    target.tv_cove_day = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_cove_day_2, "field 'tv_cove_day'", TextView.class);
    target.stock_position_view = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.stock_position_view_2, "field 'stock_position_view'", StockPositionRatioView.class);
    target.tv_comb_rank = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_comb_rank_2, "field 'tv_comb_rank'", TextView.class);
    target.tv_comb_name = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_comb_name_2, "field 'tv_comb_name'", TextView.class);
    target.rl_subscribe_status = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rl_subscribe_status_2, "field 'rl_subscribe_status'", RelativeLayout.class);
    target.ll_sub_one = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_sub_one, "field 'll_sub_one'", LinearLayout.class);
    target.tv_name_one = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_name_one_2, "field 'tv_name_one'", TextView.class);
    target.ll_sub_two = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_sub_two, "field 'll_sub_two'", LinearLayout.class);
    target.tv_name_two = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_name_two_2, "field 'tv_name_two'", TextView.class);
    target.radar_layout_view = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.radar_layout_view_2, "field 'radar_layout_view'", RadarLayoutView.class);
    target.fl_comb = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.fl_comb, "field 'fl_comb'", FrameLayout.class);
    // Click targets are looked up without a type check and stored in the fields below. Each is
    // wrapped in a DebouncingOnClickListener, which ignores repeat clicks that arrive before its
    // posted re-enable has run.
    View view;
    view = butterknife.internal.Utils.findRequiredView(source, R.id.iv_stockrank_details, "method 'onHelpClick'");
    helpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHelpClick(v);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.ll_stock, "method 'onStockClick'");
    stockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onStockClick(v);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.comb_click, "method 'onCombClick'");
    combView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCombClick(v);
      }
    });
  }

  /**
   * The three click views, kept after binding; each handler receives the clicked one of these as
   * its View argument.
   */
  public View helpView;

  public View stockView;

  public View combView;
}
