/*
 * Binds RtcVideoView's name label, audio icon, placeholder and video containers by id. ic_video is
 * looked up as optional and stays null if the layout lacks it. The other four throw if they are
 * missing or of the wrong type. unbind releases nothing.
 */
package com.fenveto.module.calendar.live.classroom.widget;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenveto.R;

import butterknife.internal.Utils;

public class RtcVideoView_ViewBinding implements Unbinder {
    public RtcVideoView_ViewBinding(RtcVideoView target, View source) {
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.ic_audio = Utils.findRequiredViewAsType(source, R.id.ic_audio, "field 'ic_audio'", RtcAudioView.class);
        target.ic_video = Utils.findOptionalViewAsType(source, R.id.ic_video, "field 'ic_video'", ImageView.class);
        target.layout_place_holder = Utils.findRequiredViewAsType(source, R.id.layout_place_holder, "field 'layout_place_holder'", FrameLayout.class);
        target.layout_video = Utils.findRequiredViewAsType(source, R.id.layout_video, "field 'layout_video'", FrameLayout.class);
    }

    @Override public void unbind() { }
}
