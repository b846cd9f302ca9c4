/*
 * A positive radius sizes the view in onMeasure and is drawn as is; otherwise the view keeps the
 * size its layout gives and onDraw derives the radius from it. setCircleRadius requests a layout
 * because the measured size depends on the radius.
 */
package com.fenveto.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** A filled circle of a set colour and radius, centred in the view (the dots of WaitingView). */
public class CircleView extends View {
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Any value not above 0 fills the view, zero included, not only negatives.
     */
    public float circleRadius = -1;

    public CircleView(Context context) {
        this(context, null);
    }

    public CircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(0xFF999999);
    }

    public void setCircleColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    /** Radius in px; a negative radius fills the view. */
    public void setCircleRadius(float radius) {
        this.circleRadius = radius;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (circleRadius > 0) {
            // A radius of 4.5 asks for 9 px; resolveSize lets an exact or at-most spec from the
            // parent override or cap it.
            int size = (int) Math.ceil(circleRadius * 2);
            setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // In the fill case a 100x60 view gets r = 30, touching the shorter sides.
        float r = circleRadius > 0 ? circleRadius : Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r, paint);
    }
}
