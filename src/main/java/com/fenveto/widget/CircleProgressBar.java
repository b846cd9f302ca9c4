/*
 * setCurrentProgress clamps the value, then either animates currentProgress from where it is now,
 * invalidating on each frame, or sets it at once; onDraw only reads currentProgress. A new call
 * cancels the running animation, so the arc moves on from its mid-way value instead of jumping.
 */
package com.fenveto.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round progress ring: a grey track with the progress arc (0 to 100) drawn clockwise from the top.
 * With hasAnim the arc moves to a new value over 300 ms.
 */
public class CircleProgressBar extends View {
    public Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public RectF arcRect = new RectF();
    public float currentProgress;
    public float maxProgress = 100f;
    public boolean hasAnim = true;
    public ValueAnimator animator;

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 3 dp in pixels; at density 2 the stroke is 6 px, shared by track and arc.
        float stroke = 3 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(0xFFE5E5E5);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(0xFFE94222);
    }

    public void setHasAnim(boolean hasAnim) {
        this.hasAnim = hasAnim;
    }

    public void setProgressColor(int color) {
        progressPaint.setColor(color);
        invalidate();
    }

    /** Progress in percent (0 to 100); values outside are clamped. */
    public void setCurrentProgress(float progress) {
        // Clamped to 0 to maxProgress: 120 becomes 100 and -5 becomes 0.
        float target = Math.max(0f, Math.min(maxProgress, progress));
        if (animator != null) {
            // Without the cancel, the old animator would keep writing currentProgress and fight
            // the new one.
            animator.cancel();
        }
        if (hasAnim) {
            // hasAnim is read only here, so setHasAnim does not stop an animation already running.
            animator = ValueAnimator.ofFloat(currentProgress, target);
            animator.setDuration(300);
            animator.addUpdateListener(animation -> {
                currentProgress = (float) animation.getAnimatedValue();
                invalidate();
            });
            animator.start();
        } else {
            currentProgress = target;
            invalidate();
        }
    }

    public float getCurrentProgress() {
        return currentProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A stroke is centred on its path, so insetting by half its width keeps the whole ring
        // inside the padding; the box follows width and height separately, so a non-square view
        // draws an oval.
        float half = progressPaint.getStrokeWidth() / 2;
        arcRect.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        canvas.drawArc(arcRect, 0, 360, false, trackPaint);
        // -90 degrees is the top; a progress of 25 sweeps 360 * 25 / 100 = 90 degrees clockwise.
        canvas.drawArc(arcRect, -90, 360 * currentProgress / maxProgress, false, progressPaint);
    }
}
