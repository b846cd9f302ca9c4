package com.fenveto.common.ctrl;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;

public class ActivityCommonView_ViewBinding implements Unbinder {
    public ActivityCommonView_ViewBinding(ActivityCommonView target, View source) {
        target.meeting_title_tv = butterknife.internal.Utils.findRequiredViewAsType(source, 2131299087, "field 'meeting_title_tv'", TextView.class);
        target.meeting_info_tv = butterknife.internal.Utils.findRequiredViewAsType(source, 2131299075, "field 'meeting_info_tv'", TextView.class);
        target.meeting_time_tv = butterknife.internal.Utils.findRequiredViewAsType(source, 2131299085, "field 'meeting_time_tv'", TextView.class);
        target.meeting_img = butterknife.internal.Utils.findRequiredViewAsType(source, 2131299074, "field 'meeting_img'", ImageView.class);
        target.meetingStatusTv = butterknife.internal.Utils.findRequiredViewAsType(source, 2131299082, "field 'meetingStatusTv'", TextView.class);
        target.tv_activity_type = butterknife.internal.Utils.findRequiredViewAsType(source, 2131300657, "field 'tv_activity_type'", TextView.class);
        target.iv_activity_type = butterknife.internal.Utils.findRequiredViewAsType(source, 2131297549, "field 'iv_activity_type'", ImageView.class);
        target.ll_activity_type = butterknife.internal.Utils.findRequiredViewAsType(source, 2131298378, "field 'll_activity_type'", LinearLayout.class);
        target.tv_view_count = butterknife.internal.Utils.findRequiredViewAsType(source, 2131302213, "field 'tv_view_count'", TextView.class);
        // The subscribe view is looked up once. It is used both for the field and for the click
        // listener that forwards to onClickSubMeeting, matching the @OnClick id.
        View view = butterknife.internal.Utils.findRequiredView(source, 2131301960, "field 'tv_subscribe_meeting' and method 'onClickSubMeeting'");
        target.tv_subscribe_meeting = butterknife.internal.Utils.castView(view, 2131301960, "field 'tv_subscribe_meeting'", TextView.class);
        // Kept on the binding so the view carrying the listener stays reachable from it.
        this.view = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickSubMeeting(v);
            }
        });
        target.view_line = butterknife.internal.Utils.findRequiredView(source, 2131302428, "field 'view_line'");
    }

    public View view;
    @Override public void unbind() { }
}
