/*
 * Draws a stack of white bars, one per volume step. It redraws every 10 ms for as long as running
 * stays true.
 */
package com.fenveto.module.message;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class VolumeView extends View {

    public Paint paint;

    public int volume = 0;

    public boolean running = true;

    public VolumeView(Context context) {
        super(context);
        initPaint(context);
    }

    public VolumeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint(context);
    }


    public final void initPaint(Context context) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        volume = 0;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = this.getHeight();
        for (int i = 1; i <= volume; i++) {
            // Bar i has its top at height - 50i, is 30 px tall and is 60 + 10i wide. For example,
            // with volume 3 and height 300, the tops are at 250, 200 and 150, and the widths are
            // 70, 80 and 90.
            canvas.drawRect(0, height - i * 50, 60 + 10 * i, height - i * 50 + 30, paint);
        }
        if (running)
            postInvalidateDelayed(10);
    }

    /**
     * Stores the level and re-enables running so the redraw loop resumes.
     */
    public void setVolumeValue(int value) {
        this.volume = value;
        if (!running)
            running = true;
    }

}
