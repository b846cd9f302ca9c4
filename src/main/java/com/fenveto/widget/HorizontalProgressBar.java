/*
 * Draws a horizontal progress bar as two rounded rectangles, a track and a filled part, with an
 * optional "NN%" label placed to the right or left of the bar depending on the mode attribute.
 * Styling comes from XML attributes in initAttrs, and onMeasure records the view size. Every
 * onDraw rebuilds the paints, then drawProgressText works out both rectangles and the label
 * position before drawTrack and drawProgress paint them. setCurrentProgress either redraws at once
 * or runs a ValueAnimator from 0, and each animation update stores the value in progress and
 * invalidates.
 */
package com.fenveto.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import com.fenveto.R;

import app.ui.DensityUtils;
import app.ui.NumberFormatter;

public class HorizontalProgressBar extends View {

    public int trackColor = Color.WHITE;
    public int thumbColor = Color.WHITE;
    public int textColor = Color.WHITE;

    /**
     * 1 puts the label after the bar and -1 puts it before the bar; the value is read from the
     * attribute in initAttrs.
     */
    public int mode = 1;
    public float textWidth = 0;//文字的宽度
    public float barWidth = 0;
    public float textMargin = 10;
    public int barHeight = 0;
    public Paint trackPaint;
    public Paint thumbPaint;
    public Paint textPaint;
    public int textSize = 18;
    public RectF trackRect;
    public RectF progressRect;
    /**
     * Percent on a 0..100 scale; the rectangles scale barWidth by progress / 100, and the label
     * shows this value truncated to an int.
     */
    public float progress = 0;
    public int cornerRadius = 0;
    public int animDuration = 1000;
    public ValueAnimator animator;
    public int viewWidth = 0;
    public int viewHeight = 0;
    public boolean showText = true;
    public Context context;

    public HorizontalProgressBar(Context context) {
        super(context);
        initAttrs(context, null);
    }

    public HorizontalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
    }

    public HorizontalProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
    }

    /**
     * 绘制文字
     */
    public final void drawProgressText(Canvas canvas) {
        // Besides drawing the label, this builds trackRect and progressRect, which drawTrack and
        // drawProgress then use, so it must run first in onDraw. The width is measured for "100%"
        // so the bar does not shift as the label text grows.
        Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();
        textWidth = textPaint.measureText("100%");
        if (showText) {
            // Example: viewWidth 300, textWidth 30 and textMargin 10 leave barWidth 260; at
            // progress 50 the filled rect ends at x 130 and the label starts at x 270.
            barWidth = viewWidth - textWidth - textMargin;
        } else {
            barWidth = viewWidth;
        }

        // This is integer arithmetic: with viewHeight 41 and barHeight 6 the division gives 17, so
        // the bar is centred to within one pixel.
        float trackTop = (viewHeight - barHeight) / 2;
        float trackTextMargin = 0;
        if (mode == 1) {
            //文字在最右侧
            trackTextMargin = barWidth + textMargin;
            trackRect = new RectF(0, trackTop, barWidth, barHeight + trackTop);
            progressRect = new RectF(0, trackTop, barWidth * progress / 100, barHeight + trackTop);
        } else if (mode == -1) {
            //文字在最左侧

            trackRect = new RectF(textWidth + textMargin, trackTop, viewWidth, barHeight + trackTop);
            // In this mode trackTextMargin keeps its 0, so the label sits at x 0 and the bar
            // begins after the label width plus the margin.
            progressRect = new RectF(textWidth + textMargin, trackTop, textWidth + textMargin + barWidth * progress / 100, barHeight + trackTop);
        }

        // Puts the baseline where the text's ascent-to-descent box is centred on the view's
        // vertical middle.
        float baseline = viewHeight / 2 + (Math.abs(fontMetrics.ascent) + fontMetrics.descent) / 2 - fontMetrics.descent;
        if (showText) {
            // The cast truncates, so 99.9 shows as "99%".
            canvas.drawText((int) progress + "%", trackTextMargin, baseline, textPaint);
        }
    }

    /**
     * 绘制当前进度
     */
    public final void drawProgress(Canvas canvas) {
        canvas.drawRoundRect(progressRect, cornerRadius, cornerRadius, thumbPaint);
    }

    /**
     * 绘制轨道
     */
    public final void drawTrack(Canvas canvas) {
        canvas.drawRoundRect(trackRect, cornerRadius, cornerRadius, trackPaint);
    }

    private void updateProgress(ValueAnimator animation) {
        // The animated value goes through NumberFormatter.roundUpFloat1 before it is stored;
        // invalidate then triggers onDraw with the new value.
        progress = NumberFormatter.roundUpFloat1((Float) animation.getAnimatedValue());
        invalidate();
    }

    /**
     * 获取自定义属性
     */
    public final void initAttrs(Context context, AttributeSet attrs) {
        // Attributes are read by position in the HorizontalProgressBar styleable. The defaults
        // give 10dp text, a 6dp bar and 3dp corners, with mode 1 and the label shown.
        this.context = context;
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.HorizontalProgressBar);
        trackColor = mTypedArray.getColor(5, Color.parseColor("#FFF3F2"));
        thumbColor = mTypedArray.getColor(4, Color.parseColor("#E94222"));
        textColor = mTypedArray.getColor(1, Color.parseColor("#2C3542"));
        textSize = mTypedArray.getDimensionPixelSize(3, DensityUtils.dpToPx(this.context, 10f));
        barHeight = mTypedArray.getDimensionPixelSize(6, DensityUtils.dpToPx(context, 6f));
        cornerRadius = mTypedArray.getDimensionPixelSize(0, DensityUtils.dpToPx(this.context, 3f));
        mode = mTypedArray.getInt(7, 1);
        showText = mTypedArray.getBoolean(2, true);
        // recycle hands the TypedArray back to the system, so every value must be read before this
        // call.
        mTypedArray.recycle();
    }

    /**
     * Rebuilds all three paints from the current colour and size fields. onDraw calls it on every
     * draw, so setTrackColor and setThumbColor take effect at the next draw.
     */
    public final void initPaints() {
        //轨道画笔
        trackPaint = new Paint();
        trackPaint.setAntiAlias(true);
        trackPaint.setStyle(Paint.Style.FILL);
        trackPaint.setColor(trackColor);
        //滑块画笔
        thumbPaint = new Paint();
        thumbPaint.setAntiAlias(true);
        thumbPaint.setStyle(Paint.Style.FILL);
        thumbPaint.setColor(thumbColor);
        //文字画笔
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        setWillNotDraw(false);
    }

    public void setHasShowText(boolean showText) {
        this.showText = showText;
    }

    public void setCurrentProgress(float percent) {
        // progress is set first, so a zero or negative value is drawn directly; a positive value
        // then animates upward from 0 rather than from the old value.
        progress = percent;
        if (percent > 0) {
            animateProgress(percent);
        } else {
            invalidate();
        }
    }

    public void setAnimDuration(int animDuration) {
        this.animDuration = animDuration;
    }

    public void setTrackColor(int trackColor) {
        this.trackColor = trackColor;
    }

    public void setThumbColor(int thumbColor) {
        this.thumbColor = thumbColor;
    }

    public final void animateProgress(float endProgress) {
        animator = new ValueAnimator();
        animator.setFloatValues(0, endProgress);
        animator.setDuration(animDuration);
        // AccelerateInterpolator makes the bar start slowly and speed up over animDuration
        // milliseconds.
        animator.setInterpolator(new AccelerateInterpolator());
        animator.setEvaluator(null);
        animator.removeAllUpdateListeners();
        animator.addUpdateListener(animation -> updateProgress(animation));
        animator.setTarget(null);
        animator.start();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        initPaints();
        canvas.save();
        // drawProgressText must come before drawTrack and drawProgress because it builds the
        // rectangles they draw.
        drawProgressText(canvas);
        drawTrack(canvas);
        drawProgress(canvas);
        canvas.restore();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Uses the raw spec sizes, which drawProgressText treats as the full drawing area.
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
    }
}
