/*
 * Connects the fragment's fields and click handlers to its inflated layout. The constructor looks
 * up each required view by id, casts it into the target field and wires two click views to
 * clickStock and clickSort. It keeps those two views so unbind can remove their listeners.
 */
package com.fenveto.module.community_module.frag;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenveto.R;
import com.fenveto.widget.loadingview.CustomDetailLoadingView;

public class SelectPositionCourseFrag_ViewBinding implements Unbinder {
  /**
   * These two fields exist so unbind can reach the click views again.
   */
  public View view2131298904;
  public View view2131298872;

  public SelectPositionCourseFrag_ViewBinding(final SelectPositionCourseFrag target, View source) {
    // Each lookup requires the view to exist with the given type; the quoted text names the field
    // in the failure message.
    target.loading_view = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loading_view'", CustomDetailLoadingView.class);
    target.tv_stock_name = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_stock_name, "field 'tv_stock_name'", TextView.class);
    target.tv_stock_code = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_stock_code, "field 'tv_stock_code'", TextView.class);
    target.tv_sort_date = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_sort_date, "field 'tv_sort_date'", TextView.class);
    target.iv_sort_arrow = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_sort_arrow, "field 'iv_sort_arrow'", ImageView.class);
    target.tv_group_name = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'tv_group_name'", TextView.class);
    View view;
    view = butterknife.internal.Utils.findRequiredView(source, R.id.ll_single_stock, "method 'clickStock'");
    view2131298904 = view;
    // ButterKnife's debouncing listener ignores a second click that arrives before the first one
    // is handled.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickStock();
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.rl_sort, "method 'clickSort'");
    view2131298872 = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickSort();
      }
    });
  }

  @Override
  public void unbind() {
    // Clearing the listeners drops their references to the fragment.
    view2131298904.setOnClickListener(null);
    view2131298904 = null;
    view2131298872.setOnClickListener(null);
    view2131298872 = null;
  }
}
