/*
 * Binds AllGroupFrag's views from the inflated layout and sends clicks on the three sort options
 * to the fragment's onClick through ButterKnife's debouncing listener. The constructor looks up
 * each required view, failing if one is missing or has the wrong type. It keeps the three
 * clickable views so that unbind can detach their listeners. unbind clears only those listeners
 * and references, leaving the fragment's view fields set.
 */
package com.fenveto.module.belsavan.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenveto.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class AllGroupFrag_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can remove the click listener; unbind nulls it.
   */
  public View tvHotestView;
  public View tvMyGroupView;
  public View tvNewestView;

  /**
   * Each lookup names the field and method in its message, so a missing or wrongly typed view
   * fails with a clear description.
   */
  public AllGroupFrag_ViewBinding(final AllGroupFrag target, View source) {
    target.magic_indicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magic_indicator'", MagicIndicator.class);
    target.list_group = Utils.findRequiredViewAsType(source, R.id.list_group, "field 'list_group'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.ll_newest = Utils.findRequiredViewAsType(source, R.id.ll_newest, "field 'll_newest'", LinearLayout.class);
    View view = Utils.findRequiredView(source, R.id.tv_newest, "field 'tv_newest' and method 'onClick'");
    target.tv_newest = Utils.castView(view, R.id.tv_newest, "field 'tv_newest'", TextView.class);
    tvNewestView = view;
    // The debouncing listener ignores a repeat tap that arrives too soon after the last one, so
    // fast double taps do not start two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    View view2 = Utils.findRequiredView(source, R.id.tv_hotest, "field 'tv_hotest' and method 'onClick'");
    target.tv_hotest = Utils.castView(view2, R.id.tv_hotest, "field 'tv_hotest'", TextView.class);
    tvHotestView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    View view3 = Utils.findRequiredView(source, R.id.tv_my_group, "field 'tv_my_group' and method 'onClick'");
    target.tv_my_group = Utils.castView(view3, R.id.tv_my_group, "field 'tv_my_group'", TextView.class);
    tvMyGroupView = view3;
    view3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.view_line = Utils.findRequiredView(source, R.id.view_line, "field 'view_line'");
    target.container_my_group = Utils.findRequiredViewAsType(source, R.id.container_my_group, "field 'container_my_group'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    View view;
    View view2;
    View view3;
    view = this.tvNewestView;
    if (view != null) {
      view.setOnClickListener((View.OnClickListener) null);
      this.tvNewestView = null;
    }
    view2 = this.tvHotestView;
    if (view2 != null) {
      view2.setOnClickListener((View.OnClickListener) null);
      this.tvHotestView = null;
    }
    view3 = this.tvMyGroupView;
    if (view3 != null) {
      view3.setOnClickListener((View.OnClickListener) null);
      this.tvMyGroupView = null;
    }
  }
}
