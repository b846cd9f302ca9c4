// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart:v3.1.0): maps chart values to pixels: value matrix (range to content size), then the touch matrix, then the content offset.
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;
import android.graphics.RectF;

public class Transformer {
    protected Matrix mMatrixValueToPx = new Matrix();
    protected Matrix mMatrixOffset = new Matrix();
    protected ViewPortHandler mViewPortHandler;
    private final Matrix combined = new Matrix();
    private final Matrix inverse = new Matrix();

    public Transformer(ViewPortHandler viewPortHandler) {
        this.mViewPortHandler = viewPortHandler;
    }

    public void prepareMatrixValuePx(float xChartMin, float deltaX, float deltaY, float yChartMin) {
        float w = mViewPortHandler.contentWidth();
        float h = mViewPortHandler.contentHeight();
        float scaleX = deltaX == 0f || Float.isInfinite(deltaX) || Float.isNaN(deltaX) ? 0f : w / deltaX;
        float scaleY = deltaY == 0f || Float.isInfinite(deltaY) || Float.isNaN(deltaY) ? 0f : h / deltaY;
        mMatrixValueToPx.reset();
        mMatrixValueToPx.postTranslate(-xChartMin, -yChartMin);
        mMatrixValueToPx.postScale(scaleX, -scaleY);
        // MPAndroidChart leaves this height shift out of the value matrix and adds the content
        // bottom in the offset matrix instead, so getValueMatrix and getOffsetMatrix hold
        // different values from the library's.
        mMatrixValueToPx.postTranslate(0f, h);
    }

    public void prepareMatrixOffset(boolean inverted) {
        mMatrixOffset.reset();
        if (inverted) {
            mMatrixOffset.postScale(1f, -1f);
            mMatrixOffset.postTranslate(mViewPortHandler.offsetLeft(), mViewPortHandler.offsetTop() + mViewPortHandler.contentHeight());
        } else {
            mMatrixOffset.postTranslate(mViewPortHandler.offsetLeft(), mViewPortHandler.offsetTop());
        }
    }

    private Matrix combined() {
        combined.set(mMatrixValueToPx);
        combined.postConcat(mViewPortHandler.getMatrixTouch());
        combined.postConcat(mMatrixOffset);
        return combined;
    }

    /** Turns x/y value pairs into pixel positions, in place. */
    public void pointValuesToPixel(float[] pts) {
        combined().mapPoints(pts);
    }

    public void rectValueToPixel(RectF r) {
        combined().mapRect(r);
    }

    public void pathValueToPixel(android.graphics.Path path) {
        path.transform(combined());
    }

    /** Turns pixel positions into x/y values, in place. */
    public void pixelsToValue(float[] pixels) {
        combined().invert(inverse);
        inverse.mapPoints(pixels);
    }

    public MPPointD getValuesByTouchPoint(float x, float y) {
        float[] pts = {x, y};
        pixelsToValue(pts);
        return MPPointD.getInstance(pts[0], pts[1]);
    }

    public MPPointD getPixelForValues(float x, float y) {
        float[] pts = {x, y};
        pointValuesToPixel(pts);
        return MPPointD.getInstance(pts[0], pts[1]);
    }

    public Matrix getValueMatrix() {
        return mMatrixValueToPx;
    }

    public Matrix getOffsetMatrix() {
        return mMatrixOffset;
    }
}
