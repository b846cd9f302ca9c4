/*
 * Draws a horizontal bar split between two fill colors in proportion to leftProgress and
 * rightProgress, with a slanted seam, and writes each side's share as a percentage at its end.
 * onMeasure caches the size that onDraw works from. setLeftProgress only stores its value, while
 * setRightPrgogress also calls invalidate, so set the left value first and the right one last to
 * get a redraw.
 */
package com.fenveto.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import app.ui.DensityUtils;
import app.ui.NumberFormatter;

public class OrderProgressBar extends View {
    public Paint leftPaint;
    public Paint rightPaint;
    public Paint textPaint;
    public int viewWidth;
    public int viewHeight;
    /**
     * Pixel offset for both the seam's slant and the text's inset from each end; it is not
     * converted from dp.
     */
    public int textMargin = 15;
    public float leftProgress = 0;
    public float rightProgress = 0;

    public OrderProgressBar(Context context) {
        super(context);
        initPaints(context);
    }

    public OrderProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
    }

    public OrderProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context);
    }

    public final void initPaints(Context context) {
        leftPaint = new Paint();
        leftPaint.setAntiAlias(true);//抗锯齿
        leftPaint.setColor(Color.parseColor("#E73A3A"));
        leftPaint.setStyle(Paint.Style.FILL);
        rightPaint = new Paint();
        rightPaint.setAntiAlias(true);//抗锯齿
        rightPaint.setColor(Color.parseColor("#33B850"));
        rightPaint.setStyle(Paint.Style.FILL);
        textPaint = new Paint();
        textPaint.setAntiAlias(true);//抗锯齿
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(DensityUtils.sp2px(context,12));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //1.设置矩形的各个顶点
        Path leftRect = new Path();
        Path rightRect = new Path();
        if (leftProgress != 0) {
            // The path starts at the origin. With width 300, left 3 and right 1, the seam is at
            // 300*3/4 = 225, so the top edge reaches 240 and the bottom edge 225.
            leftRect.lineTo(viewWidth * leftProgress / (leftProgress + rightProgress) + textMargin, 0);
            leftRect.lineTo(viewWidth * leftProgress / (leftProgress + rightProgress), viewHeight);
            leftRect.lineTo(0, viewHeight);
            leftRect.close();
            canvas.drawPath(leftRect, leftPaint);
        } else {
            rightRect.lineTo(viewWidth, 0);
            rightRect.lineTo(viewWidth, viewHeight);
            rightRect.lineTo(0, viewHeight);
            rightRect.close();
            canvas.drawPath(rightRect, rightPaint);
        }
        if (rightProgress != 0) {
            // The right shape starts at the same top seam point and ends at the bottom one, so the
            // two shapes meet along the slant.
            rightRect.moveTo(viewWidth * leftProgress / (leftProgress + rightProgress) + textMargin, 0);
            rightRect.lineTo(viewWidth, 0);
            rightRect.lineTo(viewWidth, viewHeight);
            rightRect.lineTo(viewWidth * leftProgress / (leftProgress + rightProgress), viewHeight);
            rightRect.close();
            canvas.drawPath(rightRect, rightPaint);
        } else {
            // With rightProgress 0 the left path gains a full-width rectangle, so the bar is all
            // left color; with leftProgress 0 it is all right color. When both are 0 the left
            // color is drawn last and shows.
            leftRect.lineTo(viewWidth, 0);
            leftRect.lineTo(viewWidth, viewHeight);
            leftRect.lineTo(0, viewHeight);
            leftRect.close();
            canvas.drawPath(leftRect, leftPaint);
        }
        Paint.FontMetricsInt metricsInt = textPaint.getFontMetricsInt();
        int top = Math.abs(metricsInt.top);
        int bottom = Math.abs(metricsInt.bottom);
        textPaint.setTextAlign(Paint.Align.LEFT);
        // Percent of the total, e.g. 3 and 1 give 75 and 25; a zero total gives 0 rather than
        // dividing by zero.
        String leftText = NumberFormatter.roundHalfUpFloat2(leftProgress + rightProgress == 0 ? 0f : leftProgress / (leftProgress + rightProgress) * 100) + "%";
        canvas.drawText(leftText, textMargin, (viewHeight / 2 + Math.abs(bottom - top) / 2), textPaint);
        textPaint.setTextAlign(Paint.Align.RIGHT);
        String rightText = NumberFormatter.roundHalfUpFloat2(leftProgress + rightProgress == 0 ? 0f : rightProgress / (leftProgress + rightProgress) * 100) + "%";
        canvas.drawText(rightText, viewWidth - textMargin, (viewHeight / 2 + Math.abs(bottom - top) / 2), textPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = this.getMeasuredWidth();
        viewHeight = this.getMeasuredHeight();
    }

    public void setLeftProgress(float leftProgress) {
        this.leftProgress = leftProgress;
    }

    public void setRightPrgogress(float rightPrgogress) {
        this.rightProgress = rightPrgogress;
        invalidate();
    }
}
