package com.fenveto.module.newselfstock;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.fenveto.widget.loadingview.CustomDetailLoadingView;
import com.fenveto.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Assigns HotStockRankFrag's fields by resource id. All views are required, so inflating a layout
 * that lacks any of these ids throws while this constructor runs.
 */
public class HotStockRankFrag_ViewBinding implements Unbinder {
  public View attensionFrameView;
  public View frameView;
  public View influenceFrameView;

  public HotStockRankFrag_ViewBinding(final HotStockRankFrag target, View source) {
    target.refresh_layout = Utils.findRequiredViewAsType(source,2131299604, "field 'refresh_layout'", SmartRefreshLayout.class);
    target.loading_view = Utils.findRequiredViewAsType(source,2131299012, "field 'loading_view'", CustomDetailLoadingView.class);
    target.list_loading_view = Utils.findRequiredViewAsType(source,2131298189, "field 'list_loading_view'", CustomDetailLoadingView.class);
    target.list = Utils.findRequiredViewAsType(source,2131298132, "field 'list'", RecyclerView.class);
    target.rl_title = Utils.findRequiredViewAsType(source,2131299848, "field 'rl_title'", RelativeLayout.class);
    target.appbar_layout = Utils.findRequiredViewAsType(source,2131296408, "field 'appbar_layout'", AppBarLayout.class);
    target.magic_indicator = Utils.findRequiredViewAsType(source,2131299047, "field 'magic_indicator'", MagicIndicator.class);
    // This id resolves from com.fenveto.R, as imported, not from the app's own R. The view in
    // the inflated layout must carry that same id.
    target.coordinator = Utils.findRequiredViewAsType(source,R.id.coordinator, "field 'coordinator'", CoordinatorLayout.class);
    target.tv_select_tv = Utils.findRequiredViewAsType(source,2131301826, "field 'tv_select_tv'", TextView.class);
    target.tv_select_content = Utils.findRequiredViewAsType(source,2131301816, "field 'tv_select_content'", TextView.class);
    target.view_bg_radio = Utils.findRequiredView(source,2131302358, "field 'view_bg_radio'");
    // Three click targets all forward to target.onClick, which must tell them apart by view id.
    // Each target is kept in its own field.
    View view;
    view = Utils.findRequiredView(source,2131297605, "method 'onClick'");
    attensionFrameView = view;
    // Debouncing drops rapid repeat taps on the same target, so one burst of taps leads to a
    // single onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source,2131297704, "method 'onClick'");
    frameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source,2131297734, "method 'onClick'");
    influenceFrameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
  }
}
