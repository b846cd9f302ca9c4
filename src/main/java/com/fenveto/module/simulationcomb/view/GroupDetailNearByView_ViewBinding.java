/*
 * Binds GroupDetailNearByView's annotated fields to the views found under source, and routes
 * clicks on the two tab views to clickAbsoluteIncome and clickSuperIncome. Each lookup is
 * required, so a missing id or a view of the wrong class fails at bind time instead of leaving a
 * null field. unbind detaches the two click listeners and drops the references kept for that
 * purpose.
 */
package com.fenveto.module.simulationcomb.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenveto.R;

public class GroupDetailNearByView_ViewBinding implements Unbinder {
  public GroupDetailNearByView_ViewBinding(GroupDetailNearByView target, View source) {
    target.tv_detail_data = Utils.findRequiredViewAsType(source, R.id.tv_detail_data, "field 'tv_detail_data'", TextView.class);
    target.tv_total_read_num = Utils.findRequiredViewAsType(source, R.id.tv_total_read_num, "field 'tv_total_read_num'", TextView.class);
    target.tv_total_read_up = Utils.findRequiredViewAsType(source, R.id.tv_total_read_up, "field 'tv_total_read_up'", TextView.class);
    target.tv_total_subscribe_num = Utils.findRequiredViewAsType(source, R.id.tv_total_subscribe_num, "field 'tv_total_subscribe_num'", TextView.class);
    target.tv_total_subscribe_up = Utils.findRequiredViewAsType(source, R.id.tv_total_subscribe_up, "field 'tv_total_subscribe_up'", TextView.class);
    target.ll_total_read = Utils.findRequiredViewAsType(source, R.id.ll_total_read, "field 'll_total_read'", LinearLayout.class);
    target.ll_sort_date = Utils.findRequiredViewAsType(source, R.id.ll_sort_date, "field 'll_sort_date'", LinearLayout.class);
    target.tv_sort_date = Utils.findRequiredViewAsType(source, R.id.tv_sort_date, "field 'tv_sort_date'", TextView.class);
    target.iv_sort_arrow = Utils.findRequiredViewAsType(source, R.id.iv_sort_arrow, "field 'iv_sort_arrow'", ImageView.class);
    target.ll_total_subscribe = Utils.findRequiredViewAsType(source, R.id.ll_total_subscribe, "field 'll_total_subscribe'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rb_authorized, "field 'rb_authorized' and method 'clickAbsoluteIncome'");
    target.rb_authorized = Utils.castView(view, R.id.rb_authorized, "field 'rb_authorized'", TextView.class);
    // Kept so that unbind can remove the click listener from this view later.
    authorizedView = view;
    // ButterKnife's debouncing listener ignores repeated taps that arrive in quick succession, so
    // one tap switches tabs once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickAbsoluteIncome();
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_limit, "field 'rb_limit' and method 'clickSuperIncome'");
    target.rb_limit = Utils.castView(view, R.id.rb_limit, "field 'rb_limit'", TextView.class);
    limitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSuperIncome();
      }
    });
    target.tv_notice_num = Utils.findRequiredViewAsType(source, R.id.tv_notice_num, "field 'tv_notice_num'", TextView.class);
    target.tv_list_tip = Utils.findRequiredViewAsType(source, R.id.tv_list_tip, "field 'tv_list_tip'", TextView.class);
  }

  public View authorizedView;

  public View limitView;

  /**
   * Removes both tab listeners and nulls the stored views. The target's bound fields are left
   * untouched. Both stored references are null afterwards, so the method is meant to run once.
   */
  @Override
  @CallSuper
  public void unbind() {
    authorizedView.setOnClickListener(null);
    authorizedView = null;
    limitView.setOnClickListener(null);
    limitView = null;
  }
}
