/*
 * Binds the fragment's refreshLayout and list_meeting fields by looking up two views in the
 * inflated layout, failing if either is missing or has the wrong type; unbind releases nothing.
 */
package com.fenveto.module.calendar.fragment;

import com.fenveto.R;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class CommonMeetingListFrag_ViewBinding implements Unbinder {
  public CommonMeetingListFrag_ViewBinding(CommonMeetingListFrag target, View source) {
    target.refreshLayout = Utils.findRequiredViewAsType(source,
        R.id.refresh_layout_5, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.list_meeting = Utils.findRequiredViewAsType(source,
        R.id.list_meeting_2, "field 'list_meeting'", RecyclerView.class);
  }

  @Override
  public void unbind() {
  }
}
