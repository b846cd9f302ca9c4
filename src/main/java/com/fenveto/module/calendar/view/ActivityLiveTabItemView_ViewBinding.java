package com.fenveto.module.calendar.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenveto.R;

import i.b.b;
import i.b.c;

/**
 * Fills the four tab TextViews and sends clicks on both tab layouts to target.onClick. The two
 * layout views are kept in fields.
 */
public class ActivityLiveTabItemView_ViewBinding implements Unbinder {
  public View chatLayoutView;
  public View meetingDetailLayoutView;

  public ActivityLiveTabItemView_ViewBinding(final ActivityLiveTabItemView target, View source) {
    target.mChatTv = c.d(source, R.id.chat_tv, "field 'mChatTv'", TextView.class);
    target.mChatSelectTv = c.d(source, R.id.chat_select_tv, "field 'mChatSelectTv'", TextView.class);
    target.mMeetingDetailTv = c.d(source, R.id.meeting_detail_tv, "field 'mMeetingDetailTv'", TextView.class);
    target.mMeetingDetailSelectTv = c.d(source, R.id.meeting_detail_select_tv, "field 'mMeetingDetailSelectTv'", TextView.class);
    View view;
    // Both layouts share one handler. target.onClick tells the tabs apart by view id, so these ids
    // must match its switch cases.
    view = c.c(source, R.id.chat_layout, "method 'onClick'");
    chatLayoutView = view;
    view.setOnClickListener(new b() {
      @Override
      public void a(View v) {
        target.onClick(v);
      }
    });
    view = c.c(source, R.id.meeting_detail_layout, "method 'onClick'");
    meetingDetailLayoutView = view;
    view.setOnClickListener(new b() {
      @Override
      public void a(View v) {
        target.onClick(v);
      }
    });
  }
}
