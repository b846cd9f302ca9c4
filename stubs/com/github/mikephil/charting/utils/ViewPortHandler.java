// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart:v3.1.0): the content area of a chart and its touch matrix (zoom and pan in content pixels), kept within bounds.
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.View;

public class ViewPortHandler {
    protected final Matrix mMatrixTouch = new Matrix();
    protected RectF mContentRect = new RectF();
    protected float mChartWidth = 0f;
    protected float mChartHeight = 0f;
    private float mMinScaleX = 1f;
    private float mMaxScaleX = Float.MAX_VALUE;
    private float mMinScaleY = 1f;
    private float mMaxScaleY = Float.MAX_VALUE;
    private float mScaleX = 1f;
    private float mScaleY = 1f;
    private float mTransX = 0f;
    private float mTransY = 0f;
    private final float[] values = new float[9];

    public ViewPortHandler() {
    }

    public void setChartDimens(float width, float height) {
        float offsetLeft = offsetLeft();
        float offsetTop = offsetTop();
        float offsetRight = offsetRight();
        float offsetBottom = offsetBottom();
        mChartHeight = height;
        mChartWidth = width;
        restrainViewPort(offsetLeft, offsetTop, offsetRight, offsetBottom);
    }

    public boolean hasChartDimens() {
        return mChartHeight > 0 && mChartWidth > 0;
    }

    public void restrainViewPort(float offsetLeft, float offsetTop, float offsetRight, float offsetBottom) {
        // The Math.max keeps the rectangle from turning inside out when the offsets exceed the
        // chart size; MPAndroidChart sets right and bottom straight from the offsets, without this
        // clamp.
        mContentRect.set(offsetLeft, offsetTop, Math.max(offsetLeft, mChartWidth - offsetRight),
                Math.max(offsetTop, mChartHeight - offsetBottom));
        limitTransAndScale(mMatrixTouch, mContentRect);
    }

    public float offsetLeft() { return mContentRect.left; }
    public float offsetRight() { return mChartWidth - mContentRect.right; }
    public float offsetTop() { return mContentRect.top; }
    public float offsetBottom() { return mChartHeight - mContentRect.bottom; }
    public float contentTop() { return mContentRect.top; }
    public float contentLeft() { return mContentRect.left; }
    public float contentRight() { return mContentRect.right; }
    public float contentBottom() { return mContentRect.bottom; }
    public float contentWidth() { return mContentRect.width(); }
    public float contentHeight() { return mContentRect.height(); }
    public RectF getContentRect() { return mContentRect; }
    public MPPointF getContentCenter() { return MPPointF.getInstance(mContentRect.centerX(), mContentRect.centerY()); }
    public float getChartHeight() { return mChartHeight; }
    public float getChartWidth() { return mChartWidth; }
    public float getSmallestContentExtension() { return Math.min(mContentRect.width(), mContentRect.height()); }

    public Matrix getMatrixTouch() {
        return mMatrixTouch;
    }

    /** Takes over newMatrix as the touch matrix (limited to the allowed zoom and pan) and redraws chart if asked. */
    public Matrix refresh(Matrix newMatrix, View chart, boolean invalidate) {
        mMatrixTouch.set(newMatrix);
        limitTransAndScale(mMatrixTouch, mContentRect);
        // A null chart is skipped here, while MPAndroidChart calls invalidate on the chart without
        // checking it.
        if (invalidate && chart != null) {
            chart.invalidate();
        }
        newMatrix.set(mMatrixTouch);
        return newMatrix;
    }

    public void limitTransAndScale(Matrix matrix, RectF content) {
        matrix.getValues(values);
        float curTransX = values[Matrix.MTRANS_X];
        float curScaleX = values[Matrix.MSCALE_X];
        float curTransY = values[Matrix.MTRANS_Y];
        float curScaleY = values[Matrix.MSCALE_Y];
        mScaleX = Math.min(Math.max(mMinScaleX, curScaleX), mMaxScaleX);
        mScaleY = Math.min(Math.max(mMinScaleY, curScaleY), mMaxScaleY);
        float width = content == null ? 0f : content.width();
        float height = content == null ? 0f : content.height();
        float maxTransX = -width * (mScaleX - 1f);
        mTransX = Math.min(Math.max(curTransX, maxTransX), 0f);
        float maxTransY = -height * (mScaleY - 1f);
        mTransY = Math.min(Math.max(curTransY, maxTransY), 0f);
        values[Matrix.MTRANS_X] = mTransX;
        values[Matrix.MSCALE_X] = mScaleX;
        values[Matrix.MTRANS_Y] = mTransY;
        values[Matrix.MSCALE_Y] = mScaleY;
        // Skew and perspective are reset as well, unlike MPAndroidChart, which writes back only
        // the translation and scale entries and leaves the rest of the matrix as it was.
        values[Matrix.MSKEW_X] = 0f;
        values[Matrix.MSKEW_Y] = 0f;
        values[Matrix.MPERSP_0] = 0f;
        values[Matrix.MPERSP_1] = 0f;
        values[Matrix.MPERSP_2] = 1f;
        matrix.setValues(values);
    }

    public void setMinimumScaleX(float xScale) { mMinScaleX = Math.max(1f, xScale); limitTransAndScale(mMatrixTouch, mContentRect); }
    public void setMaximumScaleX(float xScale) { mMaxScaleX = xScale == 0f ? Float.MAX_VALUE : xScale; limitTransAndScale(mMatrixTouch, mContentRect); }
    public void setMinimumScaleY(float yScale) { mMinScaleY = Math.max(1f, yScale); limitTransAndScale(mMatrixTouch, mContentRect); }
    public void setMaximumScaleY(float yScale) { mMaxScaleY = yScale == 0f ? Float.MAX_VALUE : yScale; limitTransAndScale(mMatrixTouch, mContentRect); }

    public boolean isInBoundsX(float x) { return isInBoundsLeft(x) && isInBoundsRight(x); }
    public boolean isInBoundsY(float y) { return isInBoundsTop(y) && isInBoundsBottom(y); }
    public boolean isInBounds(float x, float y) { return isInBoundsX(x) && isInBoundsY(y); }
    public boolean isInBoundsLeft(float x) { return mContentRect.left <= x + 1; }
    public boolean isInBoundsRight(float x) { x = (float) ((int) (x * 100.f)) / 100.f; return mContentRect.right >= x - 1; }
    public boolean isInBoundsTop(float y) { return mContentRect.top <= y; }
    public boolean isInBoundsBottom(float y) { y = (float) ((int) (y * 100.f)) / 100.f; return mContentRect.bottom >= y; }

    public float getScaleX() { return mScaleX; }
    public float getScaleY() { return mScaleY; }
    public float getTransX() { return mTransX; }
    public float getTransY() { return mTransY; }
    public boolean isFullyZoomedOut() { return mScaleX <= mMinScaleX && mScaleY <= mMinScaleY; }
    public boolean canZoomOutMoreX() { return mScaleX > mMinScaleX; }
    public boolean canZoomInMoreX() { return mScaleX < mMaxScaleX; }
}
