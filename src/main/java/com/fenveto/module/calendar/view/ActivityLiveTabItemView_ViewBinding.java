/*
 * Connects an ActivityLiveTabItemView to its inflated layout. The constructor finds the four text
 * views by id and writes them into the target's fields, then wires both tab containers to the
 * target's single onClick, which tells them apart by id. A required lookup fails with an exception
 * naming the given description string if an id is absent. The listeners are ButterKnife debouncing
 * ones, so a second tap that arrives before the first has been handled is dropped.
 */
package com.fenveto.module.calendar.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenveto.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ActivityLiveTabItemView_ViewBinding implements Unbinder {
  public View chatLayoutView;
  public View meetingDetailLayoutView;

  public ActivityLiveTabItemView_ViewBinding(final ActivityLiveTabItemView target, View source) {
    target.mChatTv = Utils.findRequiredViewAsType(source, R.id.chat_tv, "field 'mChatTv'", TextView.class);
    target.mChatSelectTv = Utils.findRequiredViewAsType(source, R.id.chat_select_tv, "field 'mChatSelectTv'", TextView.class);
    target.mMeetingDetailTv = Utils.findRequiredViewAsType(source, R.id.meeting_detail_tv, "field 'mMeetingDetailTv'", TextView.class);
    target.mMeetingDetailSelectTv = Utils.findRequiredViewAsType(source, R.id.meeting_detail_select_tv, "field 'mMeetingDetailSelectTv'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.chat_layout, "method 'onClick'");
    chatLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.meeting_detail_layout, "method 'onClick'");
    meetingDetailLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }
  @Override public void unbind() { }
}
