/*
 * Wires the attitude dialog's fields to the views in its layout and routes clicks on the five
 * tiles, the submit text and the close icon to the dialog's onClick. ButterKnife builds it during
 * bind, passing the dialog as target and the window's root as source. Each lookup throws if its id
 * is missing from the layout, and the error names the field or method described in the string
 * argument. The fields hold the seven views that received click listeners. unbind has an empty
 * body, so neither the listeners nor the target's fields are cleared by it.
 */
package com.fenveto.module.simulationcomb.dialog;

import com.fenveto.R;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;

public class SelectIndustryAttitudeDialog_ViewBinding implements Unbinder {
  /**
   * Each of these fields keeps one view that received a click listener in the constructor.
   */
  public View viewLagerDown;
  public View viewDown;
  public View viewNormal;

  public View viewUp;

  public View viewLagerUp;

  public View viewSubmit;

  public View viewClose;

  /**
   * The constructor fills every bound field on the target, so any code in the dialog that reads
   * those fields must run after binding.
   */
  public SelectIndustryAttitudeDialog_ViewBinding(final SelectIndustryAttitudeDialog target,
                                                  View source) {
    View view;
    // findRequiredView throws when the id is missing. The description string appears in that
    // error.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.fl_lager_down, "field 'fl_lager_down' and method 'onClick'");
    // castView checks that the found view is a FrameLayout before storing it on the target.
    target.fl_lager_down = butterknife.internal.Utils.castView(view, R.id.fl_lager_down, "field 'fl_lager_down'", FrameLayout.class);
    viewLagerDown = view;
    // The debouncing listener drops repeat clicks that arrive before the previous click has been
    // handled, and then forwards the view to the dialog's shared onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // findRequiredViewAsType combines the lookup and the type check in one call. These icons get
    // no listener.
    target.iv_lager_down = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_lager_down, "field 'iv_lager_down'", ImageView.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.fl_down, "field 'fl_down' and method 'onClick'");
    target.fl_down = butterknife.internal.Utils.castView(view, R.id.fl_down, "field 'fl_down'", FrameLayout.class);
    viewDown = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_down = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_down, "field 'iv_down'", ImageView.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.fl_normal, "field 'fl_normal' and method 'onClick'");
    target.fl_normal = butterknife.internal.Utils.castView(view, R.id.fl_normal, "field 'fl_normal'", FrameLayout.class);
    viewNormal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_normal = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_normal, "field 'iv_normal'", ImageView.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.fl_up, "field 'fl_up' and method 'onClick'");
    target.fl_up = butterknife.internal.Utils.castView(view, R.id.fl_up, "field 'fl_up'", FrameLayout.class);
    viewUp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_up = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_up, "field 'iv_up'", ImageView.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.fl_lager_up, "field 'fl_lager_up' and method 'onClick'");
    target.fl_lager_up = butterknife.internal.Utils.castView(view, R.id.fl_lager_up, "field 'fl_lager_up'", FrameLayout.class);
    viewLagerUp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_lager_up = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_lager_up, "field 'iv_lager_up'", ImageView.class);
    target.tv_title = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.ll_select_attitude = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_select_attitude, "field 'll_select_attitude'", LinearLayout.class);
    target.ll_result = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_result, "field 'll_result'", LinearLayout.class);
    target.tv_result_title = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_result_title, "field 'tv_result_title'", TextView.class);
    target.list_result = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.list_result, "field 'list_result'", RecyclerView.class);
    // The submit text and the close icon get only a click listener. No field on the dialog is
    // assigned for them.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.tv_submit, "method 'onClick'");
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * The empty body leaves the stored views and the listeners in place.
   */
  @Override public void unbind() { }
}
