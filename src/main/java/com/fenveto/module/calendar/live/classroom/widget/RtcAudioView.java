/*
 * Animates an audio-level icon through four drawable frames based on state. State 0 shows the
 * first frame, state 1 the last, and state 2 cycles the frames every 500 ms.
 */
package com.fenveto.module.calendar.live.classroom.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.fenveto.R;

public class RtcAudioView extends AppCompatImageView {
    public int[] iconIds = new int[]{
            R.drawable.ic_rtc_audio_1,
            R.drawable.ic_rtc_audio_2,
            R.drawable.ic_rtc_audio_3,
            R.drawable.ic_rtc_audio_4
    };
    public int iconIndex = 0;

    public RtcAudioView(Context context) {
        this(context, null);
    }

    public RtcAudioView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RtcAudioView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Field initializers run before this body, so frameRunnable is already set even though it
        // is declared below. With state 0, this shows frame 0 once and posts nothing.
        frameRunnable.run();
    }

    public Runnable frameRunnable = () -> animateFrame();


    private void animateFrame() {
        setImageResource(iconIds[iconIndex]);
        if (state == 2) {
            // 循环播放各帧
            iconIndex = (iconIndex + 1) % iconIds.length;
            postDelayed(frameRunnable, 500);
        }
    }

    public int state = 0;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        // Setting the same state again does nothing, so repeated calls with 2 do not start another
        // posting loop.
        if (this.state != state) {
            this.state = state;
            if (state == 1) {
                iconIndex = 3;
            } else if (state == 0) {
                iconIndex = 0;
            } else if (state == 2) {
                iconIndex = 0;
            }
            frameRunnable.run();
        }
    }
}
