/*
 * Binds a ClosePointReasonDialog to its inflated content view: it fills the four view fields and
 * sends taps on the confirm and close views to clickConfirm and clickCloseDialog. It runs when
 * onCreateView calls ButterKnife.bind, so the fields are set before setUiBeforShow uses them.
 */
package com.fenveto.module.community_module.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;

import com.fenveto.R;
import com.fenveto.common.ctrl.tagflowlayout.TagFlowLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ClosePointReasonDialog_ViewBinding implements Unbinder {
  public View viewConfirm;
  public View viewClose;

  @Override
  public void unbind() {

  }

  public ClosePointReasonDialog_ViewBinding(final ClosePointReasonDialog target, View source) {
    View view;
    // tv_confirm is looked up once and serves both as the field, after a checked cast to TextView,
    // and as the click target.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm' and method 'clickConfirm'");
    target.tv_confirm = Utils.castView(view, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickConfirm();
      }
    });
    target.reason_flow = Utils.findRequiredViewAsType(source, R.id.reason_flow, "field 'reason_flow'", TagFlowLayout.class);
    target.et_reason = Utils.findRequiredViewAsType(source, R.id.et_reason, "field 'et_reason'", AppCompatEditText.class);
    target.tv_input_count = Utils.findRequiredViewAsType(source, R.id.tv_input_count, "field 'tv_input_count'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_close, "method 'clickCloseDialog'");
    viewClose = view;
    // Taps here are debounced the same way as confirm, so a close tap that follows a confirm tap
    // very quickly can be dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCloseDialog();
      }
    });
  }
}
