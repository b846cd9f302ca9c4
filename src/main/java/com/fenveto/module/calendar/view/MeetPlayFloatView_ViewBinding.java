/*
 * Connects MeetPlayFloatView to its inflated floating-player layout with ButterKnife helpers. The
 * constructor finds each required child by id, casts it and stores it on the target, including the
 * PlayerView that shows video. Three image views get debounced click listeners that forward to
 * onPlayPause, clickFullScreen and clickCloseFloat. Those three views are also kept here so unbind
 * can detach the listeners.
 */
package com.fenveto.module.calendar.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.google.android.exoplayer2.ui.PlayerView;
import com.fenveto.R;

import butterknife.internal.DebouncingOnClickListener;

import butterknife.internal.Utils;

public class MeetPlayFloatView_ViewBinding implements Unbinder {
    /**
     * Each is set in the constructor and nulled by unbind once its listener is cleared; unbind
     * skips any that are already null.
     */
    public View playPauseView;
    public View fullScreenView;
    public View closeFloatView;

    /**
     * A missing id, or a child of the wrong class, makes the matching findRequired or castView
     * call fail with the quoted description. Binding stops at that point and the later fields stay
     * unset.
     */
    public MeetPlayFloatView_ViewBinding(MeetPlayFloatView target, View source) {
        target.layout_share_video = Utils.findRequiredViewAsType(source, R.id.layout_share_video, "field 'layout_share_video'", FrameLayout.class);
        target.iv_resource_url = Utils.findRequiredViewAsType(source, R.id.iv_resource_url, "field 'iv_resource_url'", ImageView.class);
        target.rl_video = Utils.findRequiredViewAsType(source, R.id.rl_video, "field 'rl_video'", RelativeLayout.class);
        target.video_view_reply = Utils.findRequiredViewAsType(source, R.id.video_view_reply, "field 'video_view_reply'", PlayerView.class);
        View view = Utils.findRequiredView(source, R.id.iv_play_pause, "field 'iv_play_pause' and method 'onPlayPause'");
        target.iv_play_pause = Utils.castView(view, R.id.iv_play_pause, "field 'iv_play_pause'", ImageView.class);
        playPauseView = view;
        // Taps that arrive before the debouncing listener re-enables itself are dropped, so only
        // the first of a burst reaches onPlayPause.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPlayPause();
            }
        });
        target.layout_video_teacher = Utils.findRequiredViewAsType(source, R.id.layout_video_teacher, "field 'layout_video_teacher'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_full_screen, "field 'iv_full_screen' and method 'clickFullScreen'");
        target.iv_full_screen = Utils.castView(view, R.id.iv_full_screen, "field 'iv_full_screen'", ImageView.class);
        fullScreenView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickFullScreen();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_close_float, "field 'iv_close_float' and method 'clickCloseFloat'");
        target.iv_close_float = Utils.castView(view, R.id.iv_close_float, "field 'iv_close_float'", ImageView.class);
        closeFloatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickCloseFloat();
            }
        });
        target.rl_action_bar = Utils.findRequiredViewAsType(source, R.id.rl_action_bar, "field 'rl_action_bar'", RelativeLayout.class);
        target.rl_other_container = Utils.findRequiredViewAsType(source, R.id.rl_other_container, "field 'rl_other_container'", RelativeLayout.class);
        target.video_mask = Utils.findRequiredView(source, R.id.video_mask, "field 'video_mask'");
        target.tv_mask_tip = Utils.findRequiredViewAsType(source, R.id.tv_mask_tip, "field 'tv_mask_tip'", TextView.class);
    }

    /**
     * Removes only the listeners this binding attached; the target's view fields, including
     * video_view_reply, keep their references.
     */
    @Override
    public void unbind() {
        View view = this.playPauseView;
        if (view != null) {
            view.setOnClickListener(null);
            this.playPauseView = null;
        }
        view = this.fullScreenView;
        if (view != null) {
            view.setOnClickListener(null);
            this.fullScreenView = null;
        }
        view = this.closeFloatView;
        if (view != null) {
            view.setOnClickListener(null);
            this.closeFloatView = null;
        }
    }
}
