/*
 * Connects AdjustComTabFrag's view fields and its onClick method to views found under a given root
 * view, and undoes all of it in unbind. Both clickable views route to the same onClick, which
 * tells them apart by view id.
 */
package com.fenveto.module.simulationcomb.fragment;

import com.fenveto.R;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AdjustComTabFrag_ViewBinding implements Unbinder {
  private AdjustComTabFrag target;

  /**
   * The two clickable views are kept so unbind can detach their listeners.
   */
  public View view2131298820;

  public View view2131298809;

  public AdjustComTabFrag_ViewBinding(final AdjustComTabFrag target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the view is missing or has another type, so a layout change
    // fails at bind time.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout_5, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.iv_select = Utils.findRequiredViewAsType(source, R.id.iv_select_2, "field 'iv_select'", ImageView.class);
    target.list_stock = Utils.findRequiredViewAsType(source, R.id.list_stock_2, "field 'list_stock'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_select, "method 'onClick'");
    view2131298820 = view;
    // DebouncingOnClickListener drops clicks that arrive while an earlier click is still being
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_search, "method 'onClick'");
    view2131298809 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AdjustComTabFrag target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.iv_select = null;
    target.list_stock = null;

    view2131298820.setOnClickListener(null);
    view2131298820 = null;
    view2131298809.setOnClickListener(null);
    view2131298809 = null;
  }
}
