/*
 * Shows elapsed time as a ticking hh:mm:ss text, or the waiting-for-host text while time is
 * negative. Each tick shows the current second count, adds one and reposts itself one second later
 * on the handler.
 */
package com.fenveto.module.calendar.live.classroom.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.fenveto.R;

import app.media.DateFormatUtils;

public class TimeView extends AppCompatTextView {

    /**
     * time counts whole seconds. A value of -1 or any other negative means no timer, and tick then
     * shows the waiting text and stops reposting.
     */
    public long time = -1;


    public TimeView(Context context) {
        this(context, null);
    }

    public TimeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setGravity(Gravity.CENTER);
        setText(R.string.waiting_for_host);
        Resources resources = getResources();
        setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.px28));
        setTextColor(resources.getColor(R.color.white));
        Drawable drawableStart = resources.getDrawable(R.drawable.ic_part_timing);
        setCompoundDrawablesRelativeWithIntrinsicBounds(drawableStart, null, null, null);
    }

    public Runnable tickRunnable = () -> {
        tick();
    };

    /**
     * A Handler made with no arguments posts to the looper of the thread that builds the view.
     */
    public Handler handler = new Handler();

    private void tick() {
        if (time >= 0) {
            String timeText = DateFormatUtils.formatHours(time, "%02d:%02d:%02d");
            setText(timeText);
            time++;
            handler.postDelayed(tickRunnable, 1000);
        } else {
            setText(R.string.waiting_for_host);
        }
    }

    public long getTime() {
        return time;
    }

    public void setTime(long millisecond) {
        // Milliseconds become whole seconds, so setTime(3725900) stores 3725. This only stores the
        // value; the text changes when tick next runs.
        this.time = millisecond / 1000;
    }
}
