/*
 * Looks up the views of MoreFilterAnalysisView by id, assigns them to its bound fields and routes
 * clicks through debouncing listeners. The background goes to onBgClick, and the reset and confirm
 * buttons go to onClick. If the layout lacks any of these required ids, the lookup throws.
 */
package com.fenveto.module.analysis.view;

import com.fenveto.R;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MoreFilterAnalysisView_ViewBinding implements Unbinder {
  /**
   * view1 to view3 keep the clickable views so unbind can detach their listeners and drop the
   * references.
   */
  public View view1;

  public View view2;

  public View view3;

  public MoreFilterAnalysisView_ViewBinding(final MoreFilterAnalysisView target, View source) {
    View view;
    view = Utils.findRequiredView(source, R.id.view_bg, "field 'view_bg' and method 'onBgClick'");
    target.view_bg = view;
    view1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBgClick();
      }
    });
    target.list_industry = Utils.findRequiredViewAsType(source, R.id.list_industry_2, "field 'list_industry'", RecyclerView.class);
    target.view_top = Utils.findRequiredView(source, R.id.view_top_2, "field 'view_top'");
    view = Utils.findRequiredView(source, R.id.click_11, "method 'onClick'");
    view2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "method 'onClick'");
    view3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    view1.setOnClickListener(null);
    view1 = null;
    view2.setOnClickListener(null);
    view2 = null;
    view3.setOnClickListener(null);
    view3 = null;
  }
}
