/*
 * Wires a MorningMeetAudioView: ButterKnife.bind on that view resolves this class by name, finds
 * the title, both image buttons, the player view and the progress ring in the source view, and
 * attaches debounced click listeners that call clickPlayPause and clickStopPlay.
 */
package com.fenveto.module.album.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.google.android.exoplayer2.ui.PlayerView;
import com.fenveto.R;
import com.fenveto.widget.CircleProgressBar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MorningMeetAudioView_ViewBinding implements Unbinder {

    public View playPauseView;
    public View closeView;

    public MorningMeetAudioView_ViewBinding(final MorningMeetAudioView target, View source) {
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        // findRequiredView throws if the id is missing, using the given description in its
        // message; castView then checks the view's type.
        View view = Utils.findRequiredView(source, R.id.iv_play_pause, "field 'iv_play_pause' and method 'clickPlayPause'");
        target.iv_play_pause = Utils.castView(view, R.id.iv_play_pause, "field 'iv_play_pause'", ImageView.class);
        playPauseView = view;
        playPauseView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickPlayPause();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_close_float, "field 'iv_close_float' and method 'clickStopPlay'");
        target.iv_close_float = Utils.castView(view, R.id.iv_close_float, "field 'iv_close_float'", ImageView.class);
        closeView = view;
        closeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickStopPlay();
            }
        });
        target.audio_view = Utils.findRequiredViewAsType(source, R.id.audio_view, "field 'audio_view'", PlayerView.class);

        target.audio_progress =
            Utils.findRequiredViewAsType(source, R.id.audio_progress, "field 'audio_progress'", CircleProgressBar.class);
    }
    /**
     * Does nothing, so the fields and click listeners stay attached after unbind.
     */
    @Override public void unbind() { }
}
