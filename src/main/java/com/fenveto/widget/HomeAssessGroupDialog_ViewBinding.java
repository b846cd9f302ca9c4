/*
 * Fills HomeAssessGroupDialog's annotated fields and wires its close click when ButterKnife binds
 * the dialog, finding each view in the source view by id.
 */
package com.fenveto.widget;

import com.fenveto.R;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class HomeAssessGroupDialog_ViewBinding implements Unbinder {
  public View closeView;

  public HomeAssessGroupDialog_ViewBinding(final HomeAssessGroupDialog target, View source) {
    target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", ViewPager.class);
    target.current_page = Utils.findRequiredViewAsType(source, R.id.current_page, "field 'current_page'", TextView.class);
    target.total_pager = Utils.findRequiredViewAsType(source, R.id.total_pager, "field 'total_pager'", TextView.class);
    View view;
    // The close container calls onCloseCLick through a debouncing listener, which ignores clicks
    // that arrive in quick succession.
    view = Utils.findRequiredView(source, R.id.close_container, "method 'onCloseCLick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseCLick();
      }
    });
  }

  @Override
  public void unbind() {
  }
}
