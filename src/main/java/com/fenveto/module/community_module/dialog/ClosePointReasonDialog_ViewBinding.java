package com.fenveto.module.community_module.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;

import com.fenveto.R;
import com.fenveto.common.ctrl.tagflowlayout.TagFlowLayout;

import i.b.b;
import i.b.c;

public class ClosePointReasonDialog_ViewBinding implements Unbinder {
  public View viewConfirm;
  public View viewClose;

  @Override
  public void unbind() {

  }

  public ClosePointReasonDialog_ViewBinding(final ClosePointReasonDialog target, View source) {
    View view;
    // tv_confirm is both a bound field and the clickConfirm target, so it is looked up once and
    // used for both.
    view = c.c(source, R.id.tv_confirm, "field 'tv_confirm' and method 'clickConfirm'");
    target.tv_confirm = c.a(view, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
    viewConfirm = view;
    view.setOnClickListener(new b() {
      @Override
      public void a(View p0) {
        target.clickConfirm();
      }
    });
    target.reason_flow = c.d(source, R.id.reason_flow, "field 'reason_flow'", TagFlowLayout.class);
    target.et_reason = c.d(source, R.id.et_reason, "field 'et_reason'", AppCompatEditText.class);
    target.tv_input_count = c.d(source, R.id.tv_input_count, "field 'tv_input_count'", TextView.class);
    // tv_close has no field on the dialog. It only forwards clicks to clickCloseDialog.
    view = c.c(source, R.id.tv_close, "method 'clickCloseDialog'");
    viewClose = view;
    view.setOnClickListener(new b() {
      @Override
      public void a(View p0) {
        target.clickCloseDialog();
      }
    });
  }
}
