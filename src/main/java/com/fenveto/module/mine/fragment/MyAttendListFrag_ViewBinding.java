/*
 * Fills the attention list fragment's two view fields from its inflated layout; ButterKnife.bind
 * does this when it binds that fragment.
 */
package com.fenveto.module.mine.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenveto.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import butterknife.internal.Utils;

public class MyAttendListFrag_ViewBinding implements Unbinder {
  @Override
  public void unbind() {
  }

  /**
   * Each lookup throws if the id is missing or the view has another type, and names the field in
   * the message.
   */
  public MyAttendListFrag_ViewBinding(MyAttendListFrag target, View view) {
    target.refresh_layout = Utils.findRequiredViewAsType(view, R.id.refresh_layout, "field 'refresh_layout'", SmartRefreshLayout.class);
    target.recycler_view_attend = Utils.findRequiredViewAsType(view, R.id.recycler_view_attend, "field 'recycler_view_attend'", RecyclerView.class);
  }
}
