/*
 * Draws one thick quadratic curve in the accent colour across the view's width, sagging downward
 * like a smile. The curve's end and control points come from the view size in onSizeChanged, and
 * onDraw builds the path from them on every draw. It starts slightly left of the view and ends
 * slightly past the right edge, both near the top.
 */
package com.fenveto.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.fenveto.R;

import app.ui.DensityUtils;

public class VipLevelArcView extends View {

    public Context context;
    public Paint trackPaint;
    public int screenWidth;
    public int arcHeight;
    public float endY;
    public float endX;
    public Paint progressPaint;
    public float controlX;
    public float controlY;
    public int centerX;

    public VipLevelArcView(Context context) {
        super(context);
        init(context);
    }

    public VipLevelArcView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VipLevelArcView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * All three constructors funnel into this method, so each way of creating the view gets the
     * same paints and screen-based sizes.
     */
    public final void init(Context context){
        this.context = context;
        trackPaint = new Paint();
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(20f);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setAntiAlias(true);
        trackPaint.setColor(Color.parseColor("#333333"));
        progressPaint = new Paint();
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(20f);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setAntiAlias(true);//抗锯齿
        progressPaint.setColor(Color.parseColor("#E94222"));
        screenWidth = DensityUtils.getScreenWidth(this.context);
        // The 80 dp height is turned into pixels here, so the arc's size stays the same across
        // screen densities.
        arcHeight = DensityUtils.dp2px(this.context, 80f);
        centerX = screenWidth / 2;
        int centerY = arcHeight / 2;
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int pathHeight = h / 20;
        // The curve ends 10 px past the right edge at y = 10, mirroring the start at (-10, 10).
        // The round caps at both ends are therefore partly clipped.
        endX = w + 10;
        endY = 10;
        controlX = w / 2;
        // For w = 1080 and h = 200, the control point is (540, 150). The curve's midpoint is
        // 0.25·start + 0.5·control + 0.25·end, which gives (540, 80), the lowest point drawn.
        controlY = h / 2 + 50;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF rectF = new RectF(0 - 50, 0, screenWidth + 50, arcHeight);
        // A new stroke paint is built on every draw, with the accent colour, a 20 px width and
        // round caps.
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);//只描边
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(20);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
        paint.setTextSize(50f);
        paint.setAntiAlias(true);
        Path path = new Path();

        path.moveTo(-10, 10);
        // The end and control points stay 0 until onSizeChanged runs, so the curve depends on the
        // view having been sized.
        path.quadTo(controlX, controlY, endX, endY);
        canvas.drawPath(path, paint);
    }

}
