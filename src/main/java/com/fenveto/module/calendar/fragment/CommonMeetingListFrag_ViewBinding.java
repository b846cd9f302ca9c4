package com.fenveto.module.calendar.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * unbind is empty, so both fields keep their views after unbinding.
 */
public class CommonMeetingListFrag_ViewBinding implements Unbinder {
  public CommonMeetingListFrag_ViewBinding(CommonMeetingListFrag target, View source) {
    // Both views are required by this binding.
    target.refreshLayout = Utils.findRequiredViewAsType(source,
        2131299604, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.list_meeting = Utils.findRequiredViewAsType(source,
        2131298190, "field 'list_meeting'", RecyclerView.class);
  }

  @Override
  public void unbind() {
  }
}
