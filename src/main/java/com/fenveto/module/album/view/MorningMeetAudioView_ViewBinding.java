package com.fenveto.module.album.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.google.android.exoplayer2.ui.PlayerView;
import com.fenveto.R;
import com.fenveto.widget.CircleProgressBar;

import i.b.b;
import i.b.c;

/**
 * Fills MorningMeetAudioView's bound fields from source and routes taps on the play/pause and
 * close icons to clickPlayPause and clickStopPlay.
 */
public class MorningMeetAudioView_ViewBinding implements Unbinder {

    public View playPauseView;
    public View closeView;

    public MorningMeetAudioView_ViewBinding(final MorningMeetAudioView target, View source) {
        target.tv_title = c.d(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        // The same view serves as the iv_play_pause field and as the click target, and is kept in
        // playPauseView.
        View view = c.c(source, R.id.iv_play_pause, "field 'iv_play_pause' and method 'clickPlayPause'");
        target.iv_play_pause = c.a(view, R.id.iv_play_pause, "field 'iv_play_pause'", ImageView.class);
        playPauseView = view;
        playPauseView.setOnClickListener(new b() {
            @Override
            public void a(View v) {
                target.clickPlayPause();
            }
        });
        view = c.c(source, R.id.iv_close_float, "field 'iv_close_float' and method 'clickStopPlay'");
        target.iv_close_float = c.a(view, R.id.iv_close_float, "field 'iv_close_float'", ImageView.class);
        closeView = view;
        closeView.setOnClickListener(new b() {
            @Override
            public void a(View v) {
                target.clickStopPlay();
            }
        });
        target.audio_view = c.d(source, R.id.audio_view, "field 'audio_view'", PlayerView.class);

        target.audio_progress =
            c.d(source, R.id.audio_progress, "field 'audio_progress'", CircleProgressBar.class);
    }
}
