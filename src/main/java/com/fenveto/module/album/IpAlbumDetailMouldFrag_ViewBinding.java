/*
 * Binds an IpAlbumDetailMouldFrag's layout to the fragment when constructed. Each view is found by
 * resource id and written straight into the matching fragment field. Three views also get
 * debounced click listeners that call clickErrorRetry, clickBack and clickShare on the fragment.
 * The binding keeps those three clickable views in its own fields, because the fragment has no
 * field for back or share. unbind nulls every fragment field it set, then detaches and drops the
 * three listeners. It throws if it is called a second time.
 */
package com.fenveto.module.album;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import com.fenveto.R;
import com.fenveto.module.album.view.CombIncomeComponentView;
import com.fenveto.module.album.view.IpAlbumDetailFooter;
import com.fenveto.module.album.view.IpAlbumDetailHeadPersonView;
import com.fenveto.module.album.view.IpAlbumDetailHeadTeamView;
import com.fenveto.module.album.view.StockPriceComponentView;
import com.fenveto.module.album.view.TopMeetCellView;
import com.fenveto.module.album.view.TopReportCellView;
import com.fenveto.widget.SkeletonLoadingView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class IpAlbumDetailMouldFrag_ViewBinding implements Unbinder {
  private IpAlbumDetailMouldFrag target;

  /**
   * The back and share buttons are kept only here, so this binding is the sole place their
   * listeners can be removed.
   */
  public View backView;

  /**
   * The same view as the fragment's ll_error_internet, stored separately so unbind can clear its
   * listener after the field is nulled.
   */
  public View errorRetryView;

  public View shareView;

  public IpAlbumDetailMouldFrag_ViewBinding(final IpAlbumDetailMouldFrag target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails right away if an id is missing from the layout or has the wrong
    // class. Layout mismatches therefore surface at bind time, not at first use.
    target.scroll_layout = Utils.findRequiredViewAsType(source, R.id.scroll_layout, "field 'scroll_layout'", ConsecutiveScrollerLayout.class);
    target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", SmartRefreshLayout.class);
    target.indicator_tag = Utils.findRequiredViewAsType(source, R.id.indicator_tag, "field 'indicator_tag'", MagicIndicator.class);
    // These untyped lookups are for plain View fields that are only shown, hidden or measured, so
    // no cast is needed.
    target.view_stock_top_line = Utils.findRequiredView(source, R.id.view_stock_top_line, "field 'view_stock_top_line'");
    target.head_person = Utils.findRequiredViewAsType(source, R.id.head_person, "field 'head_person'", IpAlbumDetailHeadPersonView.class);
    target.head_team = Utils.findRequiredViewAsType(source, R.id.head_team, "field 'head_team'", IpAlbumDetailHeadTeamView.class);
    target.footer = Utils.findRequiredViewAsType(source, R.id.footer, "field 'footer'", IpAlbumDetailFooter.class);
    target.tv_top_title = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'tv_top_title'", TextView.class);
    target.tv_top_desc = Utils.findRequiredViewAsType(source, R.id.tv_top_desc, "field 'tv_top_desc'", TextView.class);
    target.card_meet = Utils.findRequiredViewAsType(source, R.id.card_meet, "field 'card_meet'", TopMeetCellView.class);
    target.card_report = Utils.findRequiredViewAsType(source, R.id.card_report, "field 'card_report'", TopReportCellView.class);
    target.ll_top_mould = Utils.findRequiredViewAsType(source, R.id.ll_top_mould, "field 'll_top_mould'", LinearLayout.class);
    target.view_line_top_mould = Utils.findRequiredView(source, R.id.view_line_top_mould, "field 'view_line_top_mould'");
    target.recycler_view_stock_list = Utils.findRequiredViewAsType(source, R.id.recycler_view_stock_list, "field 'recycler_view_stock_list'", RecyclerView.class);
    // Here the field name and the resource id differ: the view with id view_stock_component goes
    // into stockPriceComponentView.
    target.stockPriceComponentView = Utils.findRequiredViewAsType(source, R.id.view_stock_component, "field 'stockPriceComponentView'", StockPriceComponentView.class);
    target.comb_income_component = Utils.findRequiredViewAsType(source, R.id.comb_income_component, "field 'comb_income_component'", CombIncomeComponentView.class);
    target.recycler_view_content = Utils.findRequiredViewAsType(source, R.id.recycler_view_content, "field 'recycler_view_content'", RecyclerView.class);
    target.view_label_divider = Utils.findRequiredView(source, R.id.view_label_divider, "field 'view_label_divider'");
    target.view_indicator_top = Utils.findRequiredView(source, R.id.view_indicator_top, "field 'view_indicator_top'");
    target.tv_label_desc = Utils.findRequiredViewAsType(source, R.id.tv_label_desc, "field 'tv_label_desc'", TextView.class);
    target.tv_stock_desc = Utils.findRequiredViewAsType(source, R.id.tv_stock_desc, "field 'tv_stock_desc'", TextView.class);
    target.view_stock_desc_divider = Utils.findRequiredView(source, R.id.view_stock_desc_divider, "field 'view_stock_desc_divider'");
    target.view_line_chat = Utils.findRequiredView(source, R.id.view_line_chat, "field 'view_line_chat'");
    target.tv_top_title_bottom_line = Utils.findRequiredViewAsType(source, R.id.tv_top_title_bottom_line, "field 'tv_top_title_bottom_line'", TextView.class);
    target.loading_ip_album = Utils.findRequiredViewAsType(source, R.id.loading_ip_album, "field 'loading_ip_album'", RelativeLayout.class);
    // This view is both a field and a click target. It is found once with findRequiredView, and
    // castView then checks its type for the field. That is why the description names both the
    // field and the method.
    view = Utils.findRequiredView(source, R.id.ll_error_internet, "field 'll_error_internet' and method 'clickErrorRetry'");
    target.ll_error_internet = Utils.castView(view, R.id.ll_error_internet, "field 'll_error_internet'", LinearLayout.class);
    errorRetryView = view;
    // A tap on the network-error block runs clickErrorRetry once. Taps that come too soon after it
    // are dropped by the debouncing listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickErrorRetry();
      }
    });
    target.loading_layout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'loading_layout'", SkeletonLoadingView.class);
    target.ll_skeleton = Utils.findRequiredViewAsType(source, R.id.ll_skeleton, "field 'll_skeleton'", LinearLayout.class);
    // The back button gets no fragment field, only a listener, so the binding holds its reference
    // in backView.
    view = Utils.findRequiredView(source, R.id.base_activity_iv_back, "method 'clickBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'clickShare'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // clickShare receives the tapped view, unlike the other two handlers, which take no
        // arguments.
        target.clickShare(p0);
      }
    });
  }

  @Override
  public void unbind() {
    IpAlbumDetailMouldFrag target = this.target;
    // Reading target into a local and nulling the field first makes any later unbind call throw
    // instead of clearing fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to this layout. Code running after unbind
    // must not touch these views.
    target.scroll_layout = null;
    target.refresh_layout = null;
    target.indicator_tag = null;
    target.view_stock_top_line = null;
    target.head_person = null;
    target.head_team = null;
    target.footer = null;
    target.tv_top_title = null;
    target.tv_top_desc = null;
    target.card_meet = null;
    target.card_report = null;
    target.ll_top_mould = null;
    target.view_line_top_mould = null;
    target.recycler_view_stock_list = null;
    target.stockPriceComponentView = null;
    target.comb_income_component = null;
    target.recycler_view_content = null;
    target.view_label_divider = null;
    target.view_indicator_top = null;
    target.tv_label_desc = null;
    target.tv_stock_desc = null;
    target.view_stock_desc_divider = null;
    target.view_line_chat = null;
    target.tv_top_title_bottom_line = null;
    target.loading_ip_album = null;
    target.ll_error_internet = null;
    target.loading_layout = null;
    target.ll_skeleton = null;

    // Listeners are removed before the references are dropped. Otherwise the views would still
    // call into the fragment if tapped.
    errorRetryView.setOnClickListener(null);
    errorRetryView = null;
    backView.setOnClickListener(null);
    backView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
