// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart:v3.1.0): base of charts with x and y axes: ranges, offsets, axes, grid, pan by drag, tap/drag highlight, visible range.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;

import java.util.List;

@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class BarLineChartBase<T extends BarLineScatterCandleBubbleData<? extends IDataSet<? extends Entry>>> extends Chart<T> {
    protected boolean mDragEnabled = true;
    protected boolean mScaleXEnabled = true;
    protected boolean mScaleYEnabled = true;
    protected boolean mHighlightPerDragEnabled = true;
    protected boolean mDrawGridBackground = false;
    protected boolean mDrawBorders = false;
    protected Paint mGridBackgroundPaint;
    protected Paint mBorderPaint;
    protected float mMinOffset = 15f;
    protected YAxis mAxisLeft;
    protected YAxis mAxisRight;
    protected YAxisRenderer mAxisRendererLeft;
    protected YAxisRenderer mAxisRendererRight;
    protected Transformer mLeftAxisTransformer;
    protected Transformer mRightAxisTransformer;
    protected XAxisRenderer mXAxisRenderer;

    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private ChartTouchListener.ChartGesture gesture = ChartTouchListener.ChartGesture.NONE;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
        mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
        mLeftAxisTransformer = new Transformer(mViewPortHandler);
        mRightAxisTransformer = new Transformer(mViewPortHandler);
        mAxisRendererLeft = new YAxisRenderer(mViewPortHandler, mAxisLeft, mLeftAxisTransformer);
        mAxisRendererRight = new YAxisRenderer(mViewPortHandler, mAxisRight, mRightAxisTransformer);
        mXAxisRenderer = new XAxisRenderer(mViewPortHandler, mXAxis, mLeftAxisTransformer);
        mGridBackgroundPaint = new Paint();
        mGridBackgroundPaint.setStyle(Paint.Style.FILL);
        mGridBackgroundPaint.setColor(Color.rgb(240, 240, 240));
        mBorderPaint = new Paint();
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setColor(Color.BLACK);
        mBorderPaint.setStrokeWidth(Utils.convertDpToPixel(1f));
    }

    public YAxis getAxisLeft() { return mAxisLeft; }
    public YAxis getAxisRight() { return mAxisRight; }

    public YAxis getAxis(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.LEFT ? mAxisLeft : mAxisRight;
    }

    public Transformer getTransformer(YAxis.AxisDependency which) {
        return which == YAxis.AxisDependency.RIGHT ? mRightAxisTransformer : mLeftAxisTransformer;
    }

    public void setXAxisRenderer(XAxisRenderer renderer) { mXAxisRenderer = renderer; }
    public XAxisRenderer getRendererXAxis() { return mXAxisRenderer; }
    public void setRendererLeftYAxis(YAxisRenderer renderer) { mAxisRendererLeft = renderer; }
    public void setRendererRightYAxis(YAxisRenderer renderer) { mAxisRendererRight = renderer; }

    public void setDragEnabled(boolean enabled) { mDragEnabled = enabled; }
    public boolean isDragEnabled() { return mDragEnabled; }
    public void setScaleEnabled(boolean enabled) { mScaleXEnabled = enabled; mScaleYEnabled = enabled; }
    public void setScaleXEnabled(boolean enabled) { mScaleXEnabled = enabled; }
    public void setScaleYEnabled(boolean enabled) { mScaleYEnabled = enabled; }
    public boolean isScaleXEnabled() { return mScaleXEnabled; }
    public boolean isScaleYEnabled() { return mScaleYEnabled; }
    // Both setters ignore their argument in this stub; in MPAndroidChart they switch pinch zoom
    // and double-tap zoom on or off.
    public void setPinchZoom(boolean enabled) { }
    public void setDoubleTapToZoomEnabled(boolean enabled) { }
    public void setHighlightPerDragEnabled(boolean enabled) { mHighlightPerDragEnabled = enabled; }
    public boolean isHighlightPerDragEnabled() { return mHighlightPerDragEnabled; }
    public void setDrawGridBackground(boolean enabled) { mDrawGridBackground = enabled; }
    public void setGridBackgroundColor(int color) { mGridBackgroundPaint.setColor(color); }
    public void setDrawBorders(boolean enabled) { mDrawBorders = enabled; }
    public void setBorderColor(int color) { mBorderPaint.setColor(color); }
    public void setBorderWidth(float width) { mBorderPaint.setStrokeWidth(Utils.convertDpToPixel(width)); }
    public void setMinOffset(float minOffset) { mMinOffset = minOffset; }
    public float getMinOffset() { return mMinOffset; }

    /** x extent of the data; bar charts widen it by half a bar on each side. */
    protected void calcMinMax() {
        mXAxis.calculate(mData.getXMin(), mData.getXMax());
        mAxisLeft.calculate(mData.getYMin(YAxis.AxisDependency.LEFT), mData.getYMax(YAxis.AxisDependency.LEFT));
        mAxisRight.calculate(mData.getYMin(YAxis.AxisDependency.RIGHT), mData.getYMax(YAxis.AxisDependency.RIGHT));
    }

    protected void calculateOffsets() {
        float left = 0f, right = 0f, top = 0f, bottom = 0f;
        if (mAxisLeft.needsOffset()) {
            left += mAxisLeft.getRequiredWidthSpace(mAxisRendererLeft.getPaintAxisLabels());
        }
        if (mAxisRight.needsOffset()) {
            right += mAxisRight.getRequiredWidthSpace(mAxisRendererRight.getPaintAxisLabels());
        }
        if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
            float xLabelHeight = mXAxis.mLabelHeight + mXAxis.getYOffset();
            XAxis.XAxisPosition p = mXAxis.getPosition();
            if (p == XAxis.XAxisPosition.BOTTOM || p == XAxis.XAxisPosition.BOTH_SIDED) bottom += xLabelHeight;
            if (p == XAxis.XAxisPosition.TOP || p == XAxis.XAxisPosition.BOTH_SIDED) top += xLabelHeight;
        }
        float legend = legendHeight();
        if (legend > 0f) {
            if (mLegend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP) top += legend;
            else if (mLegend.getVerticalAlignment() == Legend.LegendVerticalAlignment.BOTTOM) bottom += legend;
        }
        float minOffset = Utils.convertDpToPixel(mMinOffset);
        mViewPortHandler.restrainViewPort(
                Math.max(minOffset, left + mExtraLeftOffset),
                Math.max(minOffset, top + mExtraTopOffset),
                Math.max(minOffset, right + mExtraRightOffset),
                Math.max(minOffset, bottom + mExtraBottomOffset));
        prepareValuePxMatrix();
    }

    protected void prepareValuePxMatrix() {
        mRightAxisTransformer.prepareMatrixValuePx(mXAxis.mAxisMinimum, mXAxis.mAxisRange, mAxisRight.mAxisRange, mAxisRight.mAxisMinimum);
        mLeftAxisTransformer.prepareMatrixValuePx(mXAxis.mAxisMinimum, mXAxis.mAxisRange, mAxisLeft.mAxisRange, mAxisLeft.mAxisMinimum);
        mLeftAxisTransformer.prepareMatrixOffset(mAxisLeft.isInverted());
        mRightAxisTransformer.prepareMatrixOffset(mAxisRight.isInverted());
    }

    /** Ranges, axis labels and offsets from the current data and size. */
    protected void prepareForDraw() {
        calcMinMax();
        mAxisRendererLeft.computeAxis(mAxisLeft.mAxisMinimum, mAxisLeft.mAxisMaximum, mAxisLeft.isInverted());
        mAxisRendererRight.computeAxis(mAxisRight.mAxisMinimum, mAxisRight.mAxisMaximum, mAxisRight.isInverted());
        mXAxisRenderer.computeAxis(mXAxis.mAxisMinimum, mXAxis.mAxisMaximum, false);
        calculateOffsets();
    }

    @Override
    public void notifyDataSetChanged() {
        if (mData != null && mViewPortHandler.hasChartDimens()) {
            prepareForDraw();
        }
        super.notifyDataSetChanged();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mData == null || isEmpty()) {
            drawNoData(canvas);
            return;
        }
        if (!mViewPortHandler.hasChartDimens()) {
            mViewPortHandler.setChartDimens(getWidth(), getHeight());
        }
        prepareForDraw();
        if (mDrawGridBackground) {
            canvas.drawRect(mViewPortHandler.getContentRect(), mGridBackgroundPaint);
        }
        if (mDrawBorders) {
            canvas.drawRect(mViewPortHandler.getContentRect(), mBorderPaint);
        }
        mXAxisRenderer.renderAxisLine(canvas);
        mAxisRendererLeft.renderAxisLine(canvas);
        mAxisRendererRight.renderAxisLine(canvas);
        int clip = canvas.save();
        canvas.clipRect(mViewPortHandler.getContentRect());
        mXAxisRenderer.renderGridLines(canvas);
        mAxisRendererLeft.renderGridLines(canvas);
        mAxisRendererRight.renderGridLines(canvas);
        drawData(canvas);
        if (valuesToHighlight()) {
            drawHighlighted(canvas, mIndicesToHighlight);
        }
        canvas.restoreToCount(clip);
        drawValues(canvas);
        mXAxisRenderer.renderAxisLabels(canvas);
        mAxisRendererLeft.renderAxisLabels(canvas);
        mAxisRendererRight.renderAxisLabels(canvas);
        drawDescription(canvas);
        drawLegend(canvas);
        drawMarkers(canvas);
    }

    /** Draws the entries (lines, bars). */
    protected abstract void drawData(Canvas canvas);

    /** Draws the value texts of the data sets that have them on. */
    protected abstract void drawValues(Canvas canvas);

    /** Draws the highlight of each given value and stores its draw position in it. */
    protected abstract void drawHighlighted(Canvas canvas, Highlight[] highlights);

    // ---- visible range ----

    public float getLowestVisibleX() {
        MPPointD p = getTransformer(YAxis.AxisDependency.LEFT).getValuesByTouchPoint(mViewPortHandler.contentLeft(), mViewPortHandler.contentBottom());
        return (float) Math.max(mXAxis.mAxisMinimum, p.x);
    }

    public float getHighestVisibleX() {
        MPPointD p = getTransformer(YAxis.AxisDependency.LEFT).getValuesByTouchPoint(mViewPortHandler.contentRight(), mViewPortHandler.contentBottom());
        return (float) Math.min(mXAxis.mAxisMaximum, p.x);
    }

    public float getVisibleXRange() {
        return Math.abs(getHighestVisibleX() - getLowestVisibleX());
    }

    /** Pans so that xValue is at the left edge of the content (as far as the bounds allow). */
    public void moveViewToX(final float xValue) {
        if (!mViewPortHandler.hasChartDimens() || getWidth() == 0) {
            // not laid out yet: move once the size is known
            post(() -> {
                if (getWidth() > 0) {
                    moveViewToX(xValue);
                }
            });
            return;
        }
        if (mData != null) {
            prepareForDraw();
        }
        float[] pts = {xValue, 0f};
        getTransformer(YAxis.AxisDependency.LEFT).pointValuesToPixel(pts);
        Matrix m = new Matrix(mViewPortHandler.getMatrixTouch());
        m.postTranslate(-(pts[0] - mViewPortHandler.contentLeft()), 0f);
        mViewPortHandler.refresh(m, this, true);
    }

    public void zoom(float scaleX, float scaleY, float x, float y) {
        Matrix m = new Matrix(mViewPortHandler.getMatrixTouch());
        m.postScale(scaleX, scaleY, x - mViewPortHandler.contentLeft(), y - mViewPortHandler.contentTop());
        mViewPortHandler.refresh(m, this, true);
    }

    public void fitScreen() {
        mViewPortHandler.refresh(new Matrix(), this, true);
    }

    public void setVisibleXRangeMaximum(float maxXRange) {
        float xScale = mXAxis.mAxisRange / maxXRange;
        mViewPortHandler.setMinimumScaleX(xScale);
    }

    public void setVisibleXRangeMinimum(float minXRange) {
        float xScale = mXAxis.mAxisRange / minXRange;
        mViewPortHandler.setMaximumScaleX(xScale);
    }

    // ---- touch ----

    protected float[] pixelFor(IDataSet set, Entry e) {
        float[] pts = {e.getX(), e.getY()};
        getTransformer(set.getAxisDependency()).pointValuesToPixel(pts);
        return pts;
    }

    /** All data sets with their sub-data index (combined charts have several). */
    protected List<? extends ChartData> subData() {
        return java.util.Collections.singletonList(mData);
    }

    @Override
    public Highlight getHighlightByTouchPoint(float x, float y) {
        if (mData == null) {
            return null;
        }
        MPPointD value = getTransformer(YAxis.AxisDependency.LEFT).getValuesByTouchPoint(x, y);
        Highlight best = null;
        float bestDist = Float.MAX_VALUE;
        List<? extends ChartData> datas = subData();
        for (int d = 0; d < datas.size(); d++) {
            ChartData data = datas.get(d);
            for (int i = 0; i < data.getDataSetCount(); i++) {
                IDataSet set = data.getDataSetByIndex(i);
                if (set == null || !set.isHighlightEnabled() || set.getEntryCount() == 0) {
                    continue;
                }
                Entry e = set.getEntryForXValue((float) value.x, Float.NaN);
                if (e == null) {
                    continue;
                }
                float[] px = pixelFor(set, e);
                float dist = (float) Math.hypot(px[0] - x, px[1] - y);
                float dx = Math.abs(px[0] - x);
                if (best == null || dx < Math.abs(best.getXPx() - x) - 0.5f
                        || (Math.abs(dx - Math.abs(best.getXPx() - x)) <= 0.5f && dist < bestDist)) {
                    best = new Highlight(e.getX(), e.getY(), px[0], px[1], i, set.getAxisDependency());
                    if (datas.size() > 1) {
                        best.setDataIndex(d);
                    }
                    bestDist = dist;
                }
            }
        }
        // This stub compares only the horizontal pixel gap with the limit, whereas MPAndroidChart
        // compares the straight-line pixel distance between the touch and the value.
        if (best != null && Math.abs(best.getXPx() - x) > mMaxHighlightDistance) {
            return null;
        }
        return best;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        if (!mTouchEnabled || mData == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        // This stub handles only drag and single tap; MPAndroidChart's touch listener also does
        // pinch zoom, double-tap zoom, fling deceleration and long press.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = x;
                downY = lastY = y;
                gesture = ChartTouchListener.ChartGesture.NONE;
                if (mGestureListener != null) {
                    mGestureListener.onChartGestureStart(event, gesture);
                }
                return true;
            case MotionEvent.ACTION_MOVE: {
                // Dragging starts beyond the system touch slop in this stub, while
                // MPAndroidChart's touch listener uses a fixed trigger distance of 3 dp.
                float slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (gesture == ChartTouchListener.ChartGesture.NONE && Math.hypot(x - downX, y - downY) > slop) {
                    gesture = ChartTouchListener.ChartGesture.DRAG;
                    disableScroll();
                }
                if (gesture == ChartTouchListener.ChartGesture.DRAG) {
                    float dX = x - lastX;
                    float dY = y - lastY;
                    if (mDragEnabled && !mViewPortHandler.isFullyZoomedOut()) {
                        Matrix m = new Matrix(mViewPortHandler.getMatrixTouch());
                        m.postTranslate(dX, mScaleYEnabled ? dY : 0f);
                        mViewPortHandler.refresh(m, this, true);
                        if (mGestureListener != null) {
                            mGestureListener.onChartTranslate(event, dX, dY);
                        }
                    } else if (mHighlightPerDragEnabled) {
                        Highlight h = getHighlightByTouchPoint(x, y);
                        if (h != null && (!valuesToHighlight() || !h.equalTo(mIndicesToHighlight[0]))) {
                            highlightValue(h, true);
                        }
                    }
                }
                lastX = x;
                lastY = y;
                return true;
            }
            case MotionEvent.ACTION_UP:
                if (gesture == ChartTouchListener.ChartGesture.NONE) {
                    gesture = ChartTouchListener.ChartGesture.SINGLE_TAP;
                    if (mGestureListener != null) {
                        mGestureListener.onChartSingleTapped(event);
                    }
                    if (mHighLightPerTapEnabled) {
                        Highlight h = getHighlightByTouchPoint(x, y);
                        if (h == null || (valuesToHighlight() && h.equalTo(mIndicesToHighlight[0]))) {
                            highlightValue(null, true);
                        } else {
                            highlightValue(h, true);
                        }
                    }
                    performClick();
                }
                enableScroll();
                if (mGestureListener != null) {
                    mGestureListener.onChartGestureEnd(event, gesture);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                enableScroll();
                if (mGestureListener != null) {
                    mGestureListener.onChartGestureEnd(event, gesture);
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    // ---- shared value-text drawing ----

    protected void drawValueText(Canvas c, String text, float x, float y, int color, float sizeDp) {
        Paint p = mDescPaint;
        p.setTextAlign(Paint.Align.CENTER);
        p.setColor(color);
        p.setTextSize(Utils.convertDpToPixel(sizeDp));
        c.drawText(text, x, y, p);
    }
}
