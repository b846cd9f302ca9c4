/*
 * Connects MeetDetailComponentView to its inflated layout using ButterKnife helpers. The
 * constructor looks up each required child of source by id, casts it and stores it in the target's
 * fields. It then attaches debounced click listeners that forward to onUnfoldClick,
 * onPaidPermissionClick and onMeetCallClick on the target. The three views that receive listeners
 * are also kept in this binding's own fields so that unbind can detach those listeners later.
 * Construction needs a source that already holds every listed id, and unbind is the only teardown
 * step.
 */
package com.fenveto.module.calendar.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenveto.R;

import butterknife.internal.DebouncingOnClickListener;

import butterknife.internal.Utils;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MeetDetailComponentView_ViewBinding implements Unbinder {
    /**
     * These are the views that carry listeners set by this binding. unbind clears each listener
     * and nulls the field, so a second unbind finds null and does nothing.
     */
    public View unfoldView;
    public View paidNoPermissionView;
    public View meetCallView;

    /**
     * Each findRequired lookup fails with its quoted description if the id is absent from source,
     * so a layout missing any of these ids stops binding at that lookup. The anonymous listeners
     * hold target, which keeps it reachable until unbind removes them.
     */
    public MeetDetailComponentView_ViewBinding(MeetDetailComponentView target, View source) {
        target.magic_indicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magic_indicator'", MagicIndicator.class);
        target.ll_album_info = Utils.findRequiredViewAsType(source, R.id.ll_album_info, "field 'll_album_info'", LinearLayout.class);
        target.iv_album = Utils.findRequiredViewAsType(source, R.id.iv_album, "field 'iv_album'", ImageView.class);
        target.tv_album_title = Utils.findRequiredViewAsType(source, R.id.tv_album_title, "field 'tv_album_title'", TextView.class);
        target.tv_publish_date = Utils.findRequiredViewAsType(source, R.id.tv_publish_date, "field 'tv_publish_date'", TextView.class);
        target.tv_permission_label = Utils.findRequiredViewAsType(source, R.id.tv_permission_label, "field 'tv_permission_label'", TextView.class);
        target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
        target.tv_company_name = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tv_company_name'", TextView.class);
        target.ll_meeting_desc = Utils.findRequiredViewAsType(source, R.id.ll_meeting_desc, "field 'll_meeting_desc'", LinearLayout.class);
        target.tv_affirm = Utils.findRequiredViewAsType(source, R.id.tv_affirm, "field 'tv_affirm'", TextView.class);
        target.list_analysis = Utils.findRequiredViewAsType(source, R.id.list_analysis, "field 'list_analysis'", RecyclerView.class);
        // This view is both assigned to a field and given a click handler. It is fetched once
        // untyped and then cast, and the description names both uses for the failure message.
        View view = Utils.findRequiredView(source, R.id.rl_unfold, "field 'rl_unfold' and method 'onUnfoldClick'");
        target.rl_unfold = Utils.castView(view, R.id.rl_unfold, "field 'rl_unfold'", RelativeLayout.class);
        unfoldView = view;
        // DebouncingOnClickListener drops taps that arrive before it re-enables itself, so a burst
        // of rapid taps reaches onUnfoldClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onUnfoldClick();
            }
        });
        target.tv_unfold = Utils.findRequiredViewAsType(source, R.id.tv_unfold, "field 'tv_unfold'", TextView.class);
        target.analysis_view_mask = Utils.findRequiredView(source, R.id.analysis_view_mask, "field 'analysis_view_mask'");
        target.ll_phone_info = Utils.findRequiredViewAsType(source, R.id.ll_phone_info, "field 'll_phone_info'", LinearLayout.class);
        target.tv_meet_phone = Utils.findRequiredViewAsType(source, R.id.tv_meet_phone, "field 'tv_meet_phone'", TextView.class);
        target.tv_password = Utils.findRequiredViewAsType(source, R.id.tv_password, "field 'tv_password'", TextView.class);
        target.ll_analyst_info = Utils.findRequiredViewAsType(source, R.id.ll_analyst_info, "field 'll_analyst_info'", LinearLayout.class);
        target.ll_meeting_content = Utils.findRequiredViewAsType(source, R.id.ll_meeting_content, "field 'll_meeting_content'", LinearLayout.class);
        target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
        View view2 = Utils.findRequiredView(source, R.id.fl_paid_no_permission, "field 'fl_paid_no_permission' and method 'onPaidPermissionClick'");
        target.fl_paid_no_permission = Utils.castView(view2, R.id.fl_paid_no_permission, "field 'fl_paid_no_permission'", FrameLayout.class);
        paidNoPermissionView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPaidPermissionClick();
            }
        });
        target.tv_trial = Utils.findRequiredViewAsType(source, R.id.tv_trial, "field 'tv_trial'", TextView.class);
        // ll_join_meet has no field on the target, only a click handler. The local view variable
        // is reused to hold it, and meetCallView keeps the reference for unbind.
        view = Utils.findRequiredView(source, R.id.ll_join_meet, "method 'onMeetCallClick'");
        meetCallView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMeetCallClick();
            }
        });
    }

    /**
     * Only detaches the three click listeners and forgets those views; the target's view fields
     * stay assigned.
     */
    @Override
    public void unbind() {
        View view = this.unfoldView;
        if (view != null) {
            view.setOnClickListener(null);
            this.unfoldView = null;
        }
        view = this.paidNoPermissionView;
        if (view != null) {
            view.setOnClickListener(null);
            this.paidNoPermissionView = null;
        }
        view = this.meetCallView;
        if (view != null) {
            view.setOnClickListener(null);
            this.meetCallView = null;
        }
    }
}
