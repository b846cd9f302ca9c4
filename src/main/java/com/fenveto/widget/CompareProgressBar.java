package com.fenveto.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Horizontal bar split in two: the left part (red by default) is total minus the right value, the
 * right part (green by default) is the right value. An empty total draws half and half in grey.
 */
public class CompareProgressBar extends View {
    public Paint leftPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint rightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public RectF rect = new RectF();
    public double total;
    public double rightValue;

    public CompareProgressBar(Context context) {
        this(context, null);
    }

    public CompareProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CompareProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        leftPaint.setColor(0xFFE94222);
        rightPaint.setColor(0xFF0F990F);
        emptyPaint.setColor(0xFFE5E5E5);
    }

    public void setLeftColor(int color) {
        leftPaint.setColor(color);
        invalidate();
    }

    public void setRightColor(int color) {
        rightPaint.setColor(color);
        invalidate();
    }

    /** total = both sides together, right = the right-hand side's share of it. */
    public void updateProgress(double total, double right) {
        this.total = total;
        this.rightValue = right;
        invalidate();
    }

    public void setCompareData(double total, double right) {
        updateProgress(total, right);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        float r = h / 2;
        if (total <= 0) {
            rect.set(0, 0, w, h);
            canvas.drawRoundRect(rect, r, r, emptyPaint);
            return;
        }
        float split = (float) (w * (total - Math.min(rightValue, total)) / total);
        if (split > 0) {
            rect.set(0, 0, split, h);
            canvas.drawRoundRect(rect, r, r, leftPaint);
        }
        if (split < w) {
            rect.set(split, 0, w, h);
            canvas.drawRoundRect(rect, r, r, rightPaint);
        }
    }
}
