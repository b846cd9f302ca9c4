/*
 * Connects a TimeFilterView to its inflated layout. Each required child is found in the source
 * view by id, cast to its field's type and assigned to the target. Each clickable child gets a
 * listener that forwards the clicked view to target.onClick, which then acts on the view's id. A
 * missing or wrongly typed view makes Utils throw, and the error message quotes the field or
 * method description.
 */
package com.fenveto.module.researchreport.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenveto.R;
import com.fenveto.widget.wheel.WheelView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TimeFilterView_ViewBinding implements Unbinder {
  /**
   * Keeps a reference to each view given a click listener, one field per clickable id.
   */
  private View view2131302230;

  private View view2131301380;

  private View view2131302253;

  private View view2131300920;

  private View view2131301909;

  private View view2131301000;

  private View view2131301969;

  private View view2131301737;

  private View view2131302354;

  /**
   * TimeFilterView.inflateLayout reaches this through ButterKnife.bind. The single local view is
   * reused for each child that gets a listener.
   */
  public TimeFilterView_ViewBinding(final TimeFilterView target, View source) {
    View view;
    target.wheel_year = Utils.findRequiredViewAsType(source, R.id.wheel_year, "field 'wheel_year'", WheelView.class);
    target.wheel_month = Utils.findRequiredViewAsType(source, R.id.wheel_month, "field 'wheel_month'", WheelView.class);
    target.wheel_day = Utils.findRequiredViewAsType(source, R.id.wheel_day, "field 'wheel_day'", WheelView.class);
    target.ll_time_wheel = Utils.findRequiredViewAsType(source, R.id.ll_time_wheel, "field 'll_time_wheel'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_week, "field 'tv_week' and method 'onClick'");
    target.tv_week = Utils.castView(view, R.id.tv_week, "field 'tv_week'", TextView.class);
    view2131302230 = view;
    // DebouncingOnClickListener ignores further clicks until its re-enable runnable has run on the
    // main thread, so a quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_month, "field 'tv_month' and method 'onClick'");
    target.tv_month = Utils.castView(view, R.id.tv_month, "field 'tv_month'", TextView.class);
    view2131301380 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_year, "field 'tv_year' and method 'onClick'");
    target.tv_year = Utils.castView(view, R.id.tv_year, "field 'tv_year'", TextView.class);
    view2131302253 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_custom, "field 'tv_custom' and method 'onClick'");
    target.tv_custom = Utils.castView(view, R.id.tv_custom, "field 'tv_custom'", TextView.class);
    view2131300920 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_start_time, "field 'tv_start_time' and method 'onClick'");
    target.tv_start_time = Utils.castView(view, R.id.tv_start_time, "field 'tv_start_time'", TextView.class);
    view2131301909 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_time, "field 'tv_end_time' and method 'onClick'");
    target.tv_end_time = Utils.castView(view, R.id.tv_end_time, "field 'tv_end_time'", TextView.class);
    view2131301000 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The title has no listener, so it is only found and cast to TextView.
    target.tv_time_title = Utils.findRequiredViewAsType(source, R.id.tv_time_title, "field 'tv_time_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tv_sure' and method 'onClick'");
    target.tv_sure = Utils.castView(view, R.id.tv_sure, "field 'tv_sure'", TextView.class);
    view2131301969 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_clear_all and view_bg have no fields in the target. Only their listeners are set, and
    // onClick tells them apart by id.
    view = Utils.findRequiredView(source, R.id.tv_clear_all, "method 'onClick'");
    view2131301737 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_bg, "method 'onClick'");
    view2131302354 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }
  @Override public void unbind() { }
}
