/*
 * Binds the replay control layout to a ReplayControlView. The constructor looks up each child of
 * the given root view by id and stores it in the target's fields. Clicks on the two image buttons
 * go to the target's onClick. If the layout lacks any of these ids, Butterknife throws during
 * construction.
 */
package com.fenveto.module.calendar.live.classroom.widget.player;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenveto.R;

public class ReplayControlView_ViewBinding implements Unbinder {
    /**
     * These keep the two clickable views that the constructor gave listeners to.
     */
    public View btnPlayView;
    public View btnPlayPauseView;

    public ReplayControlView_ViewBinding(final ReplayControlView target, View view) {
        // Butterknife puts this description string in the exception it throws when the id is
        // missing.
        View btnPlay = Utils.findRequiredView(view, R.id.btn_play, "field 'btn_play' and method 'onClick'");
        target.btn_play = Utils.castView(btnPlay, R.id.btn_play, "field 'btn_play'", ImageView.class);
        this.btnPlayView = btnPlay;
        // DebouncingOnClickListener ignores clicks that come in quick succession, so a double tap
        // calls onClick once.
        btnPlay.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View btnPlayPause = Utils.findRequiredView(view, R.id.btn_play_pause, "field 'btn_play_pause' and method 'onClick'");
        target.btn_play_pause = Utils.castView(btnPlayPause, R.id.btn_play_pause, "field 'btn_play_pause'", ImageView.class);
        this.btnPlayPauseView = btnPlayPause;
        btnPlayPause.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The seek bar and the two time labels are only bound as fields; no listener is attached
        // to them here.
        target.sb_time = Utils.findRequiredViewAsType(view, R.id.sb_time, "field 'sb_time'", SeekBar.class);
        target.tv_current_time = Utils.findRequiredViewAsType(view, R.id.tv_current_time, "field 'tv_current_time'", TextView.class);
        target.tv_total_time = Utils.findRequiredViewAsType(view, R.id.tv_total_time, "field 'tv_total_time'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
