/*
 * Connects the stock influence page's layout to its fragment. It assigns the loading and refresh
 * containers, scroll layouts, stock list, tab indicator, QR area, author header, stock and
 * combination details, subscription rows and radar view to public fields, and it attaches click
 * handlers. The iv_user_head, tv_name, tv_focus, tv_reservation and tv_go_up views share the
 * fragment's onClick, while the help, ll_stock and ll_comb areas each call their own handler.
 * Every lookup is required, so the layout must contain all of these ids or binding fails.
 */
package com.fenveto.module.influence.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import com.fenveto.R;
import com.fenveto.module.influence.view.RadarLayoutView;
import com.fenveto.module.influence.view.StockPositionRatioView;
import com.fenveto.widget.MeixUserHeadView;
import com.fenveto.widget.loadingview.CustomDetailLoadingView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class StockInfluenceFrag_ViewBinding implements Unbinder {
  /**
   * Each of these eight fields keeps a view that receives a click listener below. The first five
   * route to onClick, and the last three go to dedicated handlers.
   */
  public View userHeadView;
  public View nameView;
  public View focusView;
  public View reservationView;
  public View goUpView;
  public View helpView;
  public View stockView;
  public View combView;

  public StockInfluenceFrag_ViewBinding(final StockInfluenceFrag target, View source) {
    target.loading_view = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loading_view'", CustomDetailLoadingView.class);
    target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", SmartRefreshLayout.class);
    target.scroll_layout = Utils.findRequiredViewAsType(source, R.id.scroll_layout, "field 'scroll_layout'", ConsecutiveScrollerLayout.class);
    target.list_stock = Utils.findRequiredViewAsType(source, R.id.list_stock, "field 'list_stock'", RecyclerView.class);
    target.magic_indicator_tab = Utils.findRequiredViewAsType(source, R.id.magic_indicator_tab, "field 'magic_indicator_tab'", MagicIndicator.class);
    // The fields mQRArea and mQRimg differ from their ids qr_area and qr_img. The description
    // strings name the fields, and that is what a failure message shows.
    target.mQRArea = Utils.findRequiredViewAsType(source, R.id.qr_area, "field 'mQRArea'", LinearLayout.class);
    target.fl_root = Utils.findRequiredViewAsType(source, R.id.fl_root, "field 'fl_root'", FrameLayout.class);
    target.mQRimg = Utils.findRequiredViewAsType(source, R.id.qr_img, "field 'mQRimg'", ImageView.class);
    View view;
    // Views that are both fields and click sources are looked up once with findRequiredView, cast
    // to their field type with castView, and then given a listener.
    view = Utils.findRequiredView(source, R.id.iv_user_head, "field 'iv_user_head' and method 'onClick'");
    target.iv_user_head = Utils.castView(view, R.id.iv_user_head, "field 'iv_user_head'", MeixUserHeadView.class);
    userHeadView = view;
    // The debouncing listener ignores a tap that follows another too closely and passes the tapped
    // view to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_name, "field 'tv_name' and method 'onClick'");
    target.tv_name = Utils.castView(view, R.id.tv_name, "field 'tv_name'", TextView.class);
    nameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // view_line is bound as a plain View, without a type cast.
    target.view_line = Utils.findRequiredView(source, R.id.view_line, "field 'view_line'");
    target.tv_company_name = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tv_company_name'", TextView.class);
    target.tv_position = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tv_position'", TextView.class);
    // tv_focus, tv_reservation and tv_go_up follow the same find, cast and listen pattern, and all
    // land in the fragment's shared onClick.
    view = Utils.findRequiredView(source, R.id.tv_focus, "field 'tv_focus' and method 'onClick'");
    target.tv_focus = Utils.castView(view, R.id.tv_focus, "field 'tv_focus'", TextView.class);
    focusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reservation, "field 'tv_reservation' and method 'onClick'");
    target.tv_reservation = Utils.castView(view, R.id.tv_reservation, "field 'tv_reservation'", TextView.class);
    reservationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_go_up, "field 'tv_go_up' and method 'onClick'");
    target.tv_go_up = Utils.castView(view, R.id.tv_go_up, "field 'tv_go_up'", TextView.class);
    goUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The stock, ranking, position-ratio, combination, subscription and radar views below are
    // display-only: they are assigned to fields but get no listener here.
    target.tv_stock_name = Utils.findRequiredViewAsType(source, R.id.tv_stock_name, "field 'tv_stock_name'", TextView.class);
    target.tv_stock_code = Utils.findRequiredViewAsType(source, R.id.tv_stock_code, "field 'tv_stock_code'", TextView.class);
    target.tv_my_influence = Utils.findRequiredViewAsType(source, R.id.tv_my_influence, "field 'tv_my_influence'", TextView.class);
    target.tv_rank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'tv_rank'", TextView.class);
    target.tv_cove_day = Utils.findRequiredViewAsType(source, R.id.tv_cove_day, "field 'tv_cove_day'", TextView.class);
    target.stock_position_view = Utils.findRequiredViewAsType(source, R.id.stock_position_view, "field 'stock_position_view'", StockPositionRatioView.class);
    target.tv_comb_rank = Utils.findRequiredViewAsType(source, R.id.tv_comb_rank, "field 'tv_comb_rank'", TextView.class);
    target.tv_comb_name = Utils.findRequiredViewAsType(source, R.id.tv_comb_name, "field 'tv_comb_name'", TextView.class);
    target.rl_subscribe_status = Utils.findRequiredViewAsType(source, R.id.rl_subscribe_status, "field 'rl_subscribe_status'", RelativeLayout.class);
    target.ll_sub_one = Utils.findRequiredViewAsType(source, R.id.ll_sub_one, "field 'll_sub_one'", LinearLayout.class);
    target.tv_name_one = Utils.findRequiredViewAsType(source, R.id.tv_name_one, "field 'tv_name_one'", TextView.class);
    target.ll_sub_two = Utils.findRequiredViewAsType(source, R.id.ll_sub_two, "field 'll_sub_two'", LinearLayout.class);
    target.tv_name_two = Utils.findRequiredViewAsType(source, R.id.tv_name_two, "field 'tv_name_two'", TextView.class);
    target.radar_layout_view = Utils.findRequiredViewAsType(source, R.id.radar_layout_view, "field 'radar_layout_view'", RadarLayoutView.class);
    target.fl_comb = Utils.findRequiredViewAsType(source, R.id.fl_comb, "field 'fl_comb'", FrameLayout.class);
    target.fl_float_tab = Utils.findRequiredViewAsType(source, R.id.fl_float_tab, "field 'fl_float_tab'", FrameLayout.class);
    // content_fragment is a second ConsecutiveScrollerLayout, separate from scroll_layout.
    target.content_fragment = Utils.findRequiredViewAsType(source, R.id.content_fragment, "field 'content_fragment'", ConsecutiveScrollerLayout.class);
    // help, ll_stock and ll_comb get no field in the fragment. Only their listeners are set, and
    // each calls a separate handler rather than onClick.
    view = Utils.findRequiredView(source, R.id.help, "method 'onHelpClick'");
    helpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHelpClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_stock, "method 'onStockClick'");
    stockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStockClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_comb, "method 'onCombClick'");
    combView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCombClick(p0);
      }
    });
  }
  /**
   * unbind clears nothing, so the fragment's fields and the listeners above remain set after it is
   * called.
   */
  @Override public void unbind() { }
}
