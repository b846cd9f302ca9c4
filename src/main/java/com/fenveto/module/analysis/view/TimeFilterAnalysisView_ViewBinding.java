/*
 * Binds view_bg, view_top and list_time of TimeFilterAnalysisView by id and sends debounced
 * background clicks to its onClick; if a required id is missing, the lookup throws.
 */
package com.fenveto.module.analysis.view;

import com.fenveto.R;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TimeFilterAnalysisView_ViewBinding implements Unbinder {
  /**
   * Holds the background view so unbind can remove its click listener; the target's own fields
   * keep their references.
   */
  public View view1;

  public TimeFilterAnalysisView_ViewBinding(final TimeFilterAnalysisView target, View source) {
    View view;
    view = Utils.findRequiredView(source, R.id.view_bg, "field 'view_bg' and method 'onClick'");
    target.view_bg = view;
    view1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.view_top = Utils.findRequiredView(source, R.id.view_top_2, "field 'view_top'");
    target.list_time = Utils.findRequiredViewAsType(source, R.id.list_time_2, "field 'list_time'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    view1.setOnClickListener(null);
    view1 = null;
  }
}
