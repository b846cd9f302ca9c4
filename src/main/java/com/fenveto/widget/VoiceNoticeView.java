/*
 * Draws a circular progress ring made of a filled centre disc, a full-circle track, and a progress
 * arc that starts at the top and sweeps in proportion to a 0–100 value. setCurrentProgress feeds
 * values in, and the Handler turns them into 200 ms ValueAnimator runs from animatedProgress to
 * the latest target. Each animation frame writes progress and invalidates the view, so onDraw
 * repaints. The idle and pending flags are shared by setCurrentProgress and the Handler; they keep
 * one run going at a time and chain a follow-up run when values arrive mid-run. onMeasure must run
 * before drawing because it builds the arc bounds.
 */
package com.fenveto.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import com.fenveto.R;

import app.ui.NumberFormatter;

public class VoiceNoticeView extends View {

    /**
     * Radius of the centre disc, set in onMeasure to half the measured width minus strokeWidth; it
     * is zero until then.
     */
    public int radius = 0;
    /**
     * Ring thickness in pixels. The one-argument constructor keeps 20, while the attribute
     * constructors replace it with the styled value or with 10.
     */
    public float strokeWidth = 20;
    public int trackColor = Color.WHITE;
    public int progressColor = Color.WHITE;
    public int centerColor = Color.WHITE;

    /**
     * Value currently drawn, as a percentage where 100 sweeps the full 360 degrees. Both
     * setCurrentProgress and each animation frame write it.
     */
    public float progress = 0f;
    /**
     * Start value of the next animation run; the Handler copies progress into it once a run ends.
     */
    public float animatedProgress = 0f;

    public Paint trackPaint;
    public Paint progressPaint;
    public Paint centerPaint;
    public RectF arcRect;
    public int centerX;
    public int centerY;

    public ValueAnimator animator;

    public int width = 0;
    public int height = 0;

    /**
     * False from the moment a run is scheduled until message 1 arrives 200 ms after that run
     * starts.
     */
    public boolean idle = true;

    /** Latest value passed to setCurrentProgress; frames of a run do not overwrite it. */
    private float targetProgress = 0f;

    /** True when setCurrentProgress was called while a run was scheduled or running. */
    private boolean pending = false;

    /**
     * Message 0 animates toward the latest progress. Message 1, sent 200 ms later, marks the view
     * idle again and stores the reached value as the start of the next run; if a newer value
     * arrived during the run, it starts another run toward it.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    VoiceNoticeView.this.startProgressAnimation(VoiceNoticeView.this.targetProgress);
                    break;
                case 1:
                    VoiceNoticeView.this.idle = true;
                    // Frames only write progress, so without this copy the next run would start
                    // from the old value and jump back.
                    VoiceNoticeView.this.animatedProgress = VoiceNoticeView.this.progress;
                    if (VoiceNoticeView.this.pending) {
                        VoiceNoticeView.this.pending = false;
                        VoiceNoticeView.this.startProgressAnimation(VoiceNoticeView.this.targetProgress);
                    }
                    break;
            }
        }
    };

    public VoiceNoticeView(Context context) {
        super(context);
        initPaints();
    }

    public VoiceNoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public VoiceNoticeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    /**
     * Reads attributes by their position in the declared VoiceNoticeView attribute array, so the
     * indices must match that order; any absent attribute falls back to the default given beside
     * it.
     */
    public final void initAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.VoiceNoticeView);
        strokeWidth = ta.getInt(4, 10);
        trackColor = ta.getColor(6, Color.parseColor("#D8D8D8"));
        progressColor = ta.getColor(5, Color.parseColor("#E94222"));
        centerColor = ta.getColor(0, Color.parseColor("#FFFFFF"));
        // Returns the TypedArray to the system pool; it must not be read after this.
        ta.recycle();
        initPaints();
    }

    /**
     * Builds the three paints from the current field values, so it must run after strokeWidth and
     * the colours are final; changing those fields later has no effect until this is called again.
     */
    public final void initPaints() {
        trackPaint = new Paint();
        trackPaint.setAntiAlias(true);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setStrokeWidth(strokeWidth);
        trackPaint.setColor(trackColor);

        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setColor(progressColor);

        centerPaint = new Paint();
        centerPaint.setAntiAlias(true);
        centerPaint.setColor(centerColor);
        // Clears the will-not-draw flag so the framework keeps calling onDraw.
        setWillNotDraw(false);
    }

    /**
     * Starts a fresh animator from animatedProgress to the given value and posts message 1 for the
     * same 200 ms so the Handler can close the run. Example: from 20 to 60 the frames rise slowly
     * at first under the accelerate curve.
     */
    public final void startProgressAnimation(float progress) {
        idle = false;
        animator = new ValueAnimator();
        animator.setFloatValues(animatedProgress, progress);
        animator.setDuration(200);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.setEvaluator(null);
        animator.removeAllUpdateListeners();
        animator.addUpdateListener(this::onAnimationUpdate);
        animator.start();
        handler.sendEmptyMessageDelayed(1, 200);
    }

    private void onAnimationUpdate(ValueAnimator animation) {
        // The frame value passes through NumberFormatter.roundUpFloat1 before it is stored and
        // drawn.
        this.progress = NumberFormatter.roundUpFloat1((Float) animation.getAnimatedValue());
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // Disc first, then track, then arc, so the arc is painted over the track.
        canvas.drawCircle(centerX, centerY, radius, centerPaint);
        drawTrack(canvas);
        drawProgress(canvas);
        canvas.restore();
    }

    public final void drawTrack(Canvas canvas) {
        // A start angle of 360 equals 0, and a 360 degree sweep closes the circle, so the whole
        // track is drawn whatever the progress.
        canvas.drawArc(arcRect, 360, 360, false, trackPaint);
    }

    public final void drawProgress(Canvas canvas) {
        // Converts percent to degrees, truncated: progress 25 gives 90, and 33.3 gives 119.
        int sweep = (int) (360 * this.progress / 100);
        // -90 starts the arc at the top, and a positive sweep runs clockwise.
        canvas.drawArc(arcRect, -90, sweep, false, progressPaint);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);

        centerX = width / 2;
        centerY = height / 2;
        // Radius depends on width only. Example: width 200 and strokeWidth 10 give a centre of 100
        // and a radius of 90.
        radius = (int) (centerX - strokeWidth);

        // The bounds are the radius grown by half the stroke, so the stroke's outer edge touches
        // the left and right edges and its inner edge meets the disc. With the numbers above the
        // bounds run from 5 to 195, and the 10 px stroke covers 0–10 and 190–200.
        arcRect = new RectF(centerX - radius - strokeWidth / 2, centerY - radius - strokeWidth / 2,
                centerX + radius + strokeWidth / 2, centerY + radius + strokeWidth / 2);
    }

    /**
     * Only the first call while idle schedules an animation, 10 ms later. Later calls just update
     * the target value, which is animated to once the current run ends.
     */
    public void setCurrentProgress(float progress) {
        // The drawn value changes at once; the run that follows animates from animatedProgress and
        // overwrites it frame by frame.
        this.progress = progress;
        this.targetProgress = progress;
        if(idle){
            idle = false;
            handler.sendEmptyMessageDelayed(0, 10);
        } else {
            pending = true;
        }
    }
}
