/*
 * Connects ActivityCommonView to its inflated layout: the constructor finds each view by id under
 * source, casts it to the field's type and assigns it to the target. Any missing id or wrong type
 * throws at once, so the layout must contain every bound id. The subscribe button also gets a
 * click listener that forwards to onClickSubMeeting.
 */
package com.fenveto.common.ctrl;

import com.fenveto.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;

public class ActivityCommonView_ViewBinding implements Unbinder {
    public ActivityCommonView_ViewBinding(ActivityCommonView target, View source) {
        target.meeting_title_tv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.meeting_title_tv_2, "field 'meeting_title_tv'", TextView.class);
        target.meeting_info_tv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.meeting_info_tv_2, "field 'meeting_info_tv'", TextView.class);
        target.meeting_time_tv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.meeting_time_tv_2, "field 'meeting_time_tv'", TextView.class);
        target.meeting_img = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.meeting_img_2, "field 'meeting_img'", ImageView.class);
        target.meetingStatusTv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.meeting_status_tv_2, "field 'meetingStatusTv'", TextView.class);
        target.tv_activity_type = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_activity_type_2, "field 'tv_activity_type'", TextView.class);
        target.iv_activity_type = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_activity_type_2, "field 'iv_activity_type'", ImageView.class);
        target.ll_activity_type = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_activity_type_2, "field 'll_activity_type'", LinearLayout.class);
        target.tv_view_count = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_view_count_3, "field 'tv_view_count'", TextView.class);
        // One lookup serves both the field and the click method, so the error text names both.
        View view = butterknife.internal.Utils.findRequiredView(source, R.id.tv_subscribe_meeting, "field 'tv_subscribe_meeting' and method 'onClickSubMeeting'");
        target.tv_subscribe_meeting = butterknife.internal.Utils.castView(view, R.id.tv_subscribe_meeting, "field 'tv_subscribe_meeting'", TextView.class);
        this.view = view;
        // The debouncing listener drops repeat clicks that arrive before the previous one is
        // handled, on top of the isSubscribing guard in the view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickSubMeeting(v);
            }
        });
        // No cast needed because the field is a plain View.
        target.view_line = butterknife.internal.Utils.findRequiredView(source, R.id.view_line_2, "field 'view_line'");
    }

    /**
     * Keeps the subscribe button that received the click listener.
     */
    public View view;
    @Override public void unbind() { }
}
