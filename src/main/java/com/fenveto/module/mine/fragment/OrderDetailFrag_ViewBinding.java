/*
 * Binds the order detail fragment's views by id into its public fields. It attaches debounced
 * click handlers to the cancel button and the org entry, and both call the fragment's
 * onClick(View), which tells them apart by id. The two clickable views are kept in fields so
 * unbind can remove their listeners.
 */
package com.fenveto.module.mine.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenveto.R;
import com.fenveto.widget.MXShadowViewCard;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/** 订单详情
 *
 */
public class OrderDetailFrag_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can detach the listener; the same view is also cast into the fragment's
   * tv_cancel field.
   */
  public View tvCancelView;
  public View orgEntryView;

  public OrderDetailFrag_ViewBinding(OrderDetailFrag target, View source) {

    // Each required lookup throws if source lacks the id or the view has the wrong type, so the
    // layout must contain every id listed here.
    target.ll_root = Utils.findRequiredViewAsType(source,R.id.ll_root,"field 'll_root'",LinearLayout.class);

    target.refresh_layout = Utils.findRequiredViewAsType(source,R.id.refresh_layout,"field 'refresh_layout'",SmartRefreshLayout.class);
    target.iv_head = Utils.findRequiredViewAsType(source,R.id.iv_head,"field 'iv_head'",ImageView.class);
    target.tv_company_name = Utils.findRequiredViewAsType(source,R.id.tv_company_name,"field 'tv_company_name'",TextView.class);
    target.tv_status = Utils.findRequiredViewAsType(source,R.id.tv_status,"field 'tv_status'",TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source,R.id.tv_name,"field 'tv_name'",TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source,R.id.tv_time,"field 'tv_time'",TextView.class);

    tvCancelView = Utils.findRequiredView(source,R.id.tv_cancel,"field 'tv_cancel' and method 'onClick'");
    target.tv_cancel = Utils.castView(tvCancelView,R.id.tv_cancel,"field 'tv_cancel'", TextView.class);
    tvCancelView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });

    target.iv_cancel = Utils.findRequiredViewAsType(source,R.id.iv_cancel,"field 'iv_cancel'",ImageView.class);
    target.iv_signed = Utils.findRequiredViewAsType(source,R.id.iv_signed,"field 'iv_signed'",ImageView.class);
    target.iv_paid = Utils.findRequiredViewAsType(source,R.id.iv_paid,"field 'iv_paid'",ImageView.class);
    target.iv_effective = Utils.findRequiredViewAsType(source,R.id.iv_effective,"field 'iv_effective'",ImageView.class);
    target.view_line = Utils.findRequiredView(source,R.id.view_line,"field 'view_line'");
    target.ll_effective = Utils.findRequiredViewAsType(source,R.id.ll_effective,"field 'll_effective'",LinearLayout.class);

    target.tv_paid = Utils.findRequiredViewAsType(source,R.id.tv_paid,"field 'tv_paid'",TextView.class);

    target.shadow_card = Utils.findRequiredViewAsType(source,R.id.shadow_card,"field 'shadow_card'",MXShadowViewCard.class);

    target.tv_end_time = Utils.findRequiredViewAsType(source,R.id.tv_end_time,"field 'tv_end_time'",TextView.class);



    // ll_org_entry has no field in the fragment; it is looked up only to attach the click handler.
    orgEntryView = Utils.findRequiredView(source,R.id.ll_org_entry,"method 'onClick'");
    orgEntryView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }


  @Override
  public void unbind() {

      tvCancelView.setOnClickListener(null);
      orgEntryView.setOnClickListener(null);
  }
}
