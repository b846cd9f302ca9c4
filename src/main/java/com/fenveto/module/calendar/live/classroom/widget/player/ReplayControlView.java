/*
 * Drives a replay's control bar. onClick updates the play state and forwards play or pause to the
 * ControlListener, and the seek bar reports the chosen position through onSeekTo when a drag ends.
 * The player pushes its position and duration in through setProgress. While the user drags,
 * tracking keeps those updates from moving the thumb or the current time label. setListener must
 * run after the views are bound, because it attaches the seek bar listener only if sb_time is
 * already set.
 */
package com.fenveto.module.calendar.live.classroom.widget.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Locale;

/**
 * Control bar of a meeting replay: play / pause buttons, the seek bar and the two time labels.
 * Its fields are bound by ReplayControlView_ViewBinding; the player is reached through the
 * listener.
 */
public class ReplayControlView extends LinearLayout {
    public ImageView btn_play;
    public ImageView btn_play_pause;
    public SeekBar sb_time;
    public TextView tv_current_time;
    public TextView tv_total_time;
    public boolean playing;
    public ControlListener listener;
    /**
     * True between the start and the end of a seek bar drag.
     */
    private boolean tracking;

    public interface ControlListener {
        void onPlay();

        void onPause();

        void onSeekTo(int positionMs);
    }

    public ReplayControlView(Context context) {
        super(context);
    }

    public ReplayControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(ControlListener listener) {
        this.listener = listener;
        if (sb_time != null) {
            sb_time.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Only drags update the label here; setProgress updates it for playback.
                    if (fromUser && tv_current_time != null) {
                        tv_current_time.setText(formatTime(progress));
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    tracking = true;
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    tracking = false;
                    if (ReplayControlView.this.listener != null) {
                        // Progress is in milliseconds, since setProgress sets the bar's max to the
                        // duration in ms.
                        ReplayControlView.this.listener.onSeekTo(seekBar.getProgress());
                    }
                }
            });
        }
    }

    /**
     * btn_play starts playing; btn_play_pause toggles.
     */
    public void onClick(View view) {
        // btn_play always gives true. Any other view toggles, so a click while playing is true
        // gives false and pauses.
        boolean play = view == btn_play || !playing;
        setPlaying(play);
        if (listener != null) {
            if (play) {
                listener.onPlay();
            } else {
                listener.onPause();
            }
        }
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
        if (btn_play != null) {
            // The big play button shows only while paused.
            btn_play.setVisibility(playing ? GONE : VISIBLE);
        }
        if (btn_play_pause != null) {
            btn_play_pause.setSelected(playing);
        }
    }

    public void setProgress(int positionMs, int durationMs) {
        if (sb_time != null) {
            // A negative duration clamps to 0.
            sb_time.setMax(Math.max(durationMs, 0));
            if (!tracking) {
                sb_time.setProgress(Math.max(positionMs, 0));
            }
        }
        if (tv_current_time != null && !tracking) {
            tv_current_time.setText(formatTime(positionMs));
        }
        if (tv_total_time != null) {
            tv_total_time.setText(formatTime(durationMs));
        }
    }

    /**
     * 75000 ms reads "01:15"; an hour or more reads "1:02:03".
     */
    public static String formatTime(int ms) {
        // Integer division drops the milliseconds: 59999 gives 59 seconds and reads "00:59", and a
        // negative value reads "00:00".
        int totalSeconds = Math.max(ms, 0) / 1000;
        int hours = totalSeconds / 3600;
        int minutes = totalSeconds / 60 % 60;
        int seconds = totalSeconds % 60;
        if (hours > 0) {
            // Locale.US keeps ASCII digits whatever the device's locale is.
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}
