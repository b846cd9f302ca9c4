/*
 * Binds PaidMemberFrag's views from the given root and routes clicks on the "more" row, the paid
 * label and the order button to the fragment's onClick, which tells them apart by view id. Each
 * lookup is required, so a layout missing one of these ids fails while the binding is built. The
 * three clickable views are also kept in fields here.
 */
package com.fenveto.module.orghomepage;

import com.fenveto.R;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PaidMemberFrag_ViewBinding implements Unbinder {
  public View rlMoreView;
  public View tvPaidView;
  public View tvPaidOrderView;

  public PaidMemberFrag_ViewBinding(final PaidMemberFrag target, View source) {
    target.list = Utils.findRequiredViewAsType(source, R.id.list_3, "field 'list'", RecyclerView.class);
    View view;
    // Each clickable view is looked up once as a plain View, cast for the fragment's typed field,
    // and reused to attach its listener, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.rl_more_2, "field 'rl_more' and method 'onClick'");
    target.rl_more = Utils.castView(view, R.id.rl_more_2, "field 'rl_more'", RelativeLayout.class);
    rlMoreView = view;
    // The listener passes the tapped view on, so the shared onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_paid_2, "field 'tv_paid' and method 'onClick'");
    target.tv_paid = Utils.castView(view, R.id.tv_paid_2, "field 'tv_paid'", TextView.class);
    tvPaidView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The order button's container is bound only as a field. Its visibility is set in
    // refreshUserView, and taps go through tv_paid_order inside it.
    target.fl_paid_order = Utils.findRequiredViewAsType(source, R.id.fl_paid_order, "field 'fl_paid_order'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_paid_order, "field 'tv_paid_order' and method 'onClick'");
    target.tv_paid_order = Utils.castView(view, R.id.tv_paid_order, "field 'tv_paid_order'", TextView.class);
    tvPaidOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ll_broker = Utils.findRequiredViewAsType(source, R.id.ll_broker, "field 'll_broker'", LinearLayout.class);
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head_2, "field 'iv_head'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.iv_vip = Utils.findRequiredViewAsType(source, R.id.iv_vip_2, "field 'iv_vip'", ImageView.class);
    target.tv_vip = Utils.findRequiredViewAsType(source, R.id.tv_vip, "field 'tv_vip'", TextView.class);
  }
  @Override public void unbind() { }
}
