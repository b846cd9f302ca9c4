package com.fenveto.module.orghomepage;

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
    target.list = Utils.findRequiredViewAsType(source, 2131298132, "field 'list'", RecyclerView.class);
    View view;
    // rl_more, tv_paid and tv_paid_order all share the fragment's onClick, which switches on the
    // view id.
    view = Utils.findRequiredView(source, 2131299764, "field 'rl_more' and method 'onClick'");
    target.rl_more = Utils.castView(view, 2131299764, "field 'rl_more'", RelativeLayout.class);
    rlMoreView = view;
    // The debounced listener drops rapid repeat taps, in addition to the fragment's submitting
    // flag on the two order views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Each required lookup throws if the id is missing from source, so the layout must provide all
    // of these views.
    view = Utils.findRequiredView(source, 2131301558, "field 'tv_paid' and method 'onClick'");
    target.tv_paid = Utils.castView(view, 2131301558, "field 'tv_paid'", TextView.class);
    tvPaidView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.fl_paid_order = Utils.findRequiredViewAsType(source, 2131297045, "field 'fl_paid_order'", FrameLayout.class);
    view = Utils.findRequiredView(source, 2131301560, "field 'tv_paid_order' and method 'onClick'");
    target.tv_paid_order = Utils.castView(view, 2131301560, "field 'tv_paid_order'", TextView.class);
    tvPaidOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ll_broker = Utils.findRequiredViewAsType(source, 2131298429, "field 'll_broker'", LinearLayout.class);
    target.iv_head = Utils.findRequiredViewAsType(source, 2131297727, "field 'iv_head'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, 2131301433, "field 'tv_name'", TextView.class);
    target.iv_vip = Utils.findRequiredViewAsType(source, 2131298016, "field 'iv_vip'", ImageView.class);
    target.tv_vip = Utils.findRequiredViewAsType(source, 2131302216, "field 'tv_vip'", TextView.class);
  }
  @Override public void unbind() { }
}
