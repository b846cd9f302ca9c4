// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart:v3.1.0): a radar (spider web) chart: web spokes and rings, one filled/outlined polygon per data set, vertex labels.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarDataSet;
import com.github.mikephil.charting.data.RadarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;

/**
 * Draws a radar chart directly on the canvas. Each pass refits the content area and recomputes the
 * y axis from the data. It then paints the spokes and rings, one closed polygon per visible data
 * set with optional fill and values, the axis labels and the highlight dots. A point's distance
 * from the centre is its value above the axis minimum times radius over axis range, so the minimum
 * sits at the centre. getMarkerPosition reads the draw point that this pass stored in each
 * highlight.
 */
public class RadarChart extends PieRadarChartBase<RadarData> {
    private float mWebLineWidth = 2.5f;
    private float mInnerWebLineWidth = 1.5f;
    private int mWebColor = Color.rgb(122, 122, 122);
    private int mWebColorInner = Color.rgb(122, 122, 122);
    private int mWebAlpha = 150;
    private boolean mDrawWeb = true;
    private int mSkipWebLineCount = 0;
    private YAxis mYAxis;
    private YAxisRenderer mYAxisRenderer;
    private Paint mWebPaint;
    private Paint mDataPaint;
    private Paint mLabelPaint;

    public RadarChart(Context context) {
        super(context);
    }

    public RadarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RadarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        mWebPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mDataPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mYAxis = new YAxis(YAxis.AxisDependency.LEFT);
        mYAxisRenderer = new YAxisRenderer(mViewPortHandler, mYAxis, new Transformer(mViewPortHandler));
        mWebPaint.setStyle(Paint.Style.STROKE);
        mLabelPaint.setTextAlign(Paint.Align.CENTER);
        mMinOffset = 0f;
    }

    public YAxis getYAxis() { return mYAxis; }
    /** Width in dp. */
    public void setWebLineWidth(float width) { mWebLineWidth = width; }
    public float getWebLineWidth() { return mWebLineWidth; }
    public void setWebLineWidthInner(float width) { mInnerWebLineWidth = width; }
    public float getWebLineWidthInner() { return mInnerWebLineWidth; }
    public void setWebAlpha(int alpha) { mWebAlpha = alpha; }
    public int getWebAlpha() { return mWebAlpha; }
    public void setWebColor(int color) { mWebColor = color; }
    public int getWebColor() { return mWebColor; }
    public void setWebColorInner(int color) { mWebColorInner = color; }
    public int getWebColorInner() { return mWebColorInner; }
    public void setDrawWeb(boolean enabled) { mDrawWeb = enabled; }
    public void setSkipWebLineCount(int count) { mSkipWebLineCount = Math.max(0, count); }

    private int vertexCount() {
        int max = 0;
        for (IRadarDataSet set : mData.getDataSets()) {
            max = Math.max(max, set.getEntryCount());
        }
        return max;
    }

    public float getSliceAngle() {
        int n = vertexCount();
        // With no entries the slice angle is 0 here, whereas MPAndroidChart divides 360 by the
        // entry count without a check.
        return n == 0 ? 0f : 360f / n;
    }

    @Override
    protected float getRequiredBaseOffset() {
        mLabelPaint.setTextSize(mXAxis.getTextSize());
        return mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled() ? Utils.getLineHeight(mLabelPaint) * 1.5f + mXAxis.getYOffset() : Utils.convertDpToPixel(10f);
    }

    @Override
    public int getIndexForAngle(float angle) {
        float a = ((angle - getRotationAngle()) % 360f + 360f) % 360f;
        float slice = getSliceAngle();
        if (slice == 0f) {
            return -1;
        }
        return Math.round(a / slice) % vertexCount();
    }

    @Override
    public Highlight getHighlightByTouchPoint(float x, float y) {
        if (mData == null || mData.getDataSetCount() == 0 || distanceToCenter(x, y) > getRadius()) {
            return null;
        }
        int index = getIndexForAngle(getAngleForPoint(x, y));
        if (index < 0) {
            return null;
        }
        // Only the first data set is looked up, so a touch always highlights that set.
        // MPAndroidChart's radar highlighter instead picks, among all sets, the point closest to
        // the touch.
        IRadarDataSet set = mData.getDataSetByIndex(0);
        RadarEntry e = set.getEntryForIndex(index);
        return e == null ? null : new Highlight(index, e.getY(), x, y, 0, YAxis.AxisDependency.LEFT);
    }

    private MPPointF point(MPPointF c, float dist, float angle) {
        double rad = Math.toRadians(angle);
        return new MPPointF((float) (c.x + dist * Math.cos(rad)), (float) (c.y + dist * Math.sin(rad)));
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
        calculateOffsets();
        mYAxis.calculate(mData.getYMin(), mData.getYMax());
        mYAxisRenderer.computeAxis(mYAxis.mAxisMinimum, mYAxis.mAxisMaximum, false);
        int n = vertexCount();
        MPPointF c = getCenterOffsets();
        float radius = getRadius();
        float slice = getSliceAngle();
        float rotation = getRotationAngle();
        float range = mYAxis.mAxisRange == 0f ? 1f : mYAxis.mAxisRange;
        float factor = radius / range;
        if (mDrawWeb && n > 0) {
            mWebPaint.setStrokeWidth(Utils.convertDpToPixel(mWebLineWidth));
            mWebPaint.setColor(mWebColor);
            mWebPaint.setAlpha(mWebAlpha);
            for (int i = 0; i < n; i += mSkipWebLineCount + 1) {
                MPPointF p = point(c, radius, rotation + slice * i);
                canvas.drawLine(c.x, c.y, p.x, p.y, mWebPaint);
            }
            mWebPaint.setStrokeWidth(Utils.convertDpToPixel(mInnerWebLineWidth));
            mWebPaint.setColor(mWebColorInner);
            mWebPaint.setAlpha(mWebAlpha);
            for (int j = 0; j < mYAxis.mEntryCount; j++) {
                float r = (mYAxis.mEntries[j] - mYAxis.mAxisMinimum) * factor;
                Path ring = new Path();
                for (int i = 0; i < n; i++) {
                    MPPointF p = point(c, r, rotation + slice * i);
                    if (i == 0) ring.moveTo(p.x, p.y); else ring.lineTo(p.x, p.y);
                }
                ring.close();
                canvas.drawPath(ring, mWebPaint);
            }
        }
        float phaseY = mAnimator.getPhaseY();
        for (IRadarDataSet set : mData.getDataSets()) {
            if (!set.isVisible() || set.getEntryCount() == 0) {
                continue;
            }
            Path path = new Path();
            for (int i = 0; i < set.getEntryCount(); i++) {
                RadarEntry e = set.getEntryForIndex(i);
                MPPointF p = point(c, (e.getY() - mYAxis.mAxisMinimum) * factor * phaseY, rotation + slice * i);
                if (i == 0) path.moveTo(p.x, p.y); else path.lineTo(p.x, p.y);
            }
            path.close();
            RadarDataSet ds = set instanceof RadarDataSet ? (RadarDataSet) set : null;
            if (ds != null && ds.isDrawFilledEnabled()) {
                mDataPaint.setStyle(Paint.Style.FILL);
                mDataPaint.setColor(ds.getFillColor());
                mDataPaint.setAlpha(ds.getFillAlpha());
                canvas.drawPath(path, mDataPaint);
            }
            mDataPaint.setStyle(Paint.Style.STROKE);
            mDataPaint.setColor(set.getColor());
            mDataPaint.setStrokeWidth(Utils.convertDpToPixel(ds != null ? ds.getLineWidth() : 1f));
            canvas.drawPath(path, mDataPaint);
            if (set.isDrawValuesEnabled()) {
                mLabelPaint.setColor(set.getValueTextColor());
                mLabelPaint.setTextSize(Utils.convertDpToPixel(set.getValueTextSize()));
                for (int i = 0; i < set.getEntryCount(); i++) {
                    RadarEntry e = set.getEntryForIndex(i);
                    MPPointF p = point(c, (e.getY() - mYAxis.mAxisMinimum) * factor * phaseY, rotation + slice * i);
                    canvas.drawText(set.getValueFormatter().getRadarLabel(e), p.x, p.y - Utils.convertDpToPixel(5f), mLabelPaint);
                }
            }
        }
        if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
            mLabelPaint.setColor(mXAxis.getTextColor());
            mLabelPaint.setTextSize(mXAxis.getTextSize());
            Paint.FontMetrics fm = mLabelPaint.getFontMetrics();
            for (int i = 0; i < n; i++) {
                String label = mXAxis.getValueFormatter().getAxisLabel(i, mXAxis);
                MPPointF p = point(c, radius + mXAxis.getYOffset() + Utils.getLineHeight(mLabelPaint) / 2f, rotation + slice * i);
                canvas.drawText(label, p.x, p.y - (fm.ascent + fm.descent) / 2f, mLabelPaint);
            }
        }
        if (mYAxis.isEnabled() && mYAxis.isDrawLabelsEnabled()) {
            mLabelPaint.setColor(mYAxis.getTextColor());
            mLabelPaint.setTextSize(mYAxis.getTextSize());
            for (int j = 0; j < mYAxis.mEntryCount; j++) {
                MPPointF p = point(c, (mYAxis.mEntries[j] - mYAxis.mAxisMinimum) * factor, rotation);
                canvas.drawText(mYAxis.getFormattedLabel(j), p.x + Utils.convertDpToPixel(10f), p.y, mLabelPaint);
            }
        }
        if (valuesToHighlight()) {
            for (Highlight h : mIndicesToHighlight) {
                IRadarDataSet set = h == null ? null : mData.getDataSetByIndex(h.getDataSetIndex());
                RadarEntry e = set == null ? null : set.getEntryForIndex((int) h.getX());
                if (e == null) {
                    continue;
                }
                MPPointF p = point(c, (e.getY() - mYAxis.mAxisMinimum) * factor * phaseY, rotation + slice * (int) h.getX());
                h.setDraw(p.x, p.y);
                // A highlight gets only a filled 4 dp dot here, with no highlight lines.
                // MPAndroidChart draws highlight lines and an optional highlight circle with inner
                // and outer radii.
                if (set instanceof RadarDataSet && ((RadarDataSet) set).isDrawHighlightCircleEnabled()) {
                    mDataPaint.setStyle(Paint.Style.FILL);
                    mDataPaint.setColor(set.getColor());
                    canvas.drawCircle(p.x, p.y, Utils.convertDpToPixel(4f), mDataPaint);
                }
            }
        }
        drawDescription(canvas);
        drawLegend(canvas);
        drawMarkers(canvas);
    }

    @Override
    protected float[] getMarkerPosition(Highlight high) {
        return new float[]{high.getDrawX(), high.getDrawY()};
    }
}
