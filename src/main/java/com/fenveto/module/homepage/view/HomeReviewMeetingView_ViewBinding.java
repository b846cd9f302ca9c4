/*
 * Connects HomeReviewMeetingView to its inflated layout. The constructor assigns fourteen child
 * views to the target's public fields by id and type, then attaches listeners to the more button
 * and the two card containers. The three listener classes all pass the clicked view to the
 * target's single onClick, which tells them apart by id. The three clickable views are kept in
 * fields so unbind can detach their listeners.
 */
package com.fenveto.module.homepage.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenveto.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class HomeReviewMeetingView_ViewBinding implements Unbinder {
    public View viewMore;
    public View viewReviewMeeting;
    public View viewReviewMeeting2;

    /**
     * Each listener extends ButterKnife's DebouncingOnClickListener, which filters rapid repeat
     * clicks before doClick; this one serves the more button.
     */
    class MoreClickListener extends DebouncingOnClickListener {
        final HomeReviewMeetingView target;

        MoreClickListener(HomeReviewMeetingView homeReviewMeetingView) {
            this.target = homeReviewMeetingView;
        }

        @Override
        public void doClick(View p) {
            // Passing the clicked view lets onClick switch on its id.
            this.target.onClick(p);
        }
    }

    /**
     * Serves the left card container ll_review_meeting.
     */
    class MeetingClickListener extends DebouncingOnClickListener {
        final HomeReviewMeetingView target;

        MeetingClickListener(HomeReviewMeetingView homeReviewMeetingView) {
            this.target = homeReviewMeetingView;
        }

        @Override
        public void doClick(View p) {
            this.target.onClick(p);
        }
    }

    /**
     * Serves the right card container ll_review_meeting2.
     */
    class Meeting2ClickListener extends DebouncingOnClickListener {
        final HomeReviewMeetingView target;

        Meeting2ClickListener(HomeReviewMeetingView homeReviewMeetingView) {
            this.target = homeReviewMeetingView;
        }

        @Override
        public void doClick(View p) {
            this.target.onClick(p);
        }
    }

    public HomeReviewMeetingView_ViewBinding(HomeReviewMeetingView target, View source) {
        // findRequiredViewAsType fails with an exception naming the field if the id is missing or
        // the view has a different type, so the layout must provide each id with a matching class.
        target.fl_image = Utils.findRequiredViewAsType(source, R.id.fl_image, "field 'fl_image'", FrameLayout.class);
        target.fl_image2 = Utils.findRequiredViewAsType(source, R.id.fl_image2, "field 'fl_image2'", FrameLayout.class);
        target.iv_review_img = Utils.findRequiredViewAsType(source, R.id.iv_review_img, "field 'iv_review_img'", ImageView.class);
        target.iv_review_img2 = Utils.findRequiredViewAsType(source, R.id.iv_review_img2, "field 'iv_review_img2'", ImageView.class);
        target.meeting_status_tv = Utils.findRequiredViewAsType(source, R.id.meeting_status_tv, "field 'meeting_status_tv'", TextView.class);
        target.meeting_status_tv2 = Utils.findRequiredViewAsType(source, R.id.meeting_status_tv2, "field 'meeting_status_tv2'", TextView.class);
        target.iv_activity_type = Utils.findRequiredViewAsType(source, R.id.iv_activity_type, "field 'iv_activity_type'", ImageView.class);
        target.iv_activity_type2 = Utils.findRequiredViewAsType(source, R.id.iv_activity_type2, "field 'iv_activity_type2'", ImageView.class);
        target.tv_activity_type = Utils.findRequiredViewAsType(source, R.id.tv_activity_type, "field 'tv_activity_type'", TextView.class);
        target.tv_activity_type2 = Utils.findRequiredViewAsType(source, R.id.tv_activity_type2, "field 'tv_activity_type2'", TextView.class);
        target.ll_activity_type = Utils.findRequiredViewAsType(source, R.id.ll_activity_type, "field 'll_activity_type'", LinearLayout.class);
        target.ll_activity_type2 = Utils.findRequiredViewAsType(source, R.id.ll_activity_type2, "field 'll_activity_type2'", LinearLayout.class);
        target.tv_tel_meeting_title = Utils.findRequiredViewAsType(source, R.id.tv_tel_meeting_title, "field 'tv_tel_meeting_title'", TextView.class);
        target.tv_tel_meeting_title2 = Utils.findRequiredViewAsType(source, R.id.tv_tel_meeting_title2, "field 'tv_tel_meeting_title2'", TextView.class);
        // One local variable is reused for the three clickable views; each is stored in its own
        // field before the next lookup replaces it.
        View view = Utils.findRequiredView(source, R.id.tv_more, "method 'onClick'");
        this.viewMore = view;
        view.setOnClickListener(new MoreClickListener(target));
        view = Utils.findRequiredView(source, R.id.ll_review_meeting, "method 'onClick'");
        this.viewReviewMeeting = view;
        view.setOnClickListener(new MeetingClickListener(target));
        view = Utils.findRequiredView(source, R.id.ll_review_meeting2, "method 'onClick'");
        this.viewReviewMeeting2 = view;
        view.setOnClickListener(new Meeting2ClickListener(target));
    }

    // 解除点击监听并释放视图引用
    @Override
    public void unbind() {
        // Only the listeners and these three references are released; the fields set on the target
        // keep their views.
        viewMore.setOnClickListener(null);
        viewMore = null;
        viewReviewMeeting.setOnClickListener(null);
        viewReviewMeeting = null;
        viewReviewMeeting2.setOnClickListener(null);
        viewReviewMeeting2 = null;
    }
}
