/*
 * Fills the market fragment's seven view fields by finding each id in the given root view and
 * casting it to the field's type. The quoted field name only labels the error raised when an id is
 * missing or has the wrong type. unbind leaves every field as it is.
 */
package com.fenveto.module.group;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;

import com.fenveto.R;
import com.fenveto.module.group.view.GroupTopFunctionView;
import com.fenveto.module.group.view.GroupWindIndicatorView;
import com.fenveto.widget.MeixBannerView;
import com.fenveto.widget.loadingview.CustomDetailLoadingView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import butterknife.internal.Utils;

public class MarketFrag_ViewBinding implements Unbinder {
  /**
   * Each lookup stands alone, so their order carries no meaning; a failing lookup stops the
   * constructor before the later fields are set.
   */
  public MarketFrag_ViewBinding(MarketFrag target, View view) {
    target.market_banner_view = Utils.findRequiredViewAsType(view, R.id.market_banner_view, "field 'market_banner_view'", MeixBannerView.class);
    target.group_top_function = Utils.findRequiredViewAsType(view, R.id.group_top_function, "field 'group_top_function'", GroupTopFunctionView.class);
    target.wind_indicator_view = Utils.findRequiredViewAsType(view, R.id.wind_indicator_view, "field 'wind_indicator_view'", GroupWindIndicatorView.class);
    target.content_layout = Utils.findRequiredViewAsType(view, R.id.content_layout, "field 'content_layout'", NestedScrollView.class);
    target.loading_view = Utils.findRequiredViewAsType(view, R.id.loading_view, "field 'loading_view'", CustomDetailLoadingView.class);
    target.refresh_layout = Utils.findRequiredViewAsType(view, R.id.refresh_layout, "field 'refresh_layout'", SmartRefreshLayout.class);
    target.rl_no_permission = Utils.findRequiredViewAsType(view, R.id.rl_no_permission, "field 'rl_no_permission'", RelativeLayout.class);
  }
  @Override public void unbind() { }
}
