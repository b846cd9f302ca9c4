/*
 * Wires a CommunityTitleView to its inflated layout. The constructor assigns the four tab views to
 * the target's fields and routes clicks on both frames to the target's onClick with the clicked
 * view. The id of that view then picks the tab.
 */
package com.fenveto.module.community.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenveto.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CommunityTitleView_ViewBinding implements Unbinder {
  public View viewCare;
  public View viewDynamic;

  @Override
  public void unbind() {

  }

  public CommunityTitleView_ViewBinding(final CommunityTitleView target, View source) {
    // Each lookup throws if the id is missing from source or has a different type. The quoted text
    // names the field in that error.
    target.tv_dynamic = Utils.findRequiredViewAsType(source, R.id.tv_dynamic, "field 'tv_dynamic'", TextView.class);
    target.iv_dynamic = Utils.findRequiredViewAsType(source, R.id.iv_dynamic, "field 'iv_dynamic'", ImageView.class);
    target.tv_care = Utils.findRequiredViewAsType(source, R.id.tv_care, "field 'tv_care'", TextView.class);
    target.iv_care = Utils.findRequiredViewAsType(source, R.id.iv_care, "field 'iv_care'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.fl_care, "method 'onClick'");
    viewCare = view;
    // ButterKnife's debouncing listener ignores clicks that arrive before a re-enable posted to
    // the main thread has run, which filters out rapid repeated taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_dynamic, "method 'onClick'");
    viewDynamic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }
}
