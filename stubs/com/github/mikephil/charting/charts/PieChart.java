// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart:v3.1.0): a pie/donut chart: slices, slice space, hole, centre text, entry labels and values (inside or outside with lines), highlight shift.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a pie or donut chart directly on the canvas. Each draw pass refits the content area and
 * turns the y values into slice angles. It then paints the slices, the hole and ring, the centre
 * text, the values and labels, and finally the base chart's description, legend and markers. Touch
 * lookup and marker placement read the angle arrays left by the last draw, so they match the data
 * as of that pass.
 */
public class PieChart extends PieRadarChartBase<PieData> {
    private boolean mDrawEntryLabels = true;
    private boolean mDrawHole = true;
    private boolean mUsePercentValues = false;
    private boolean mDrawCenterText = true;
    private CharSequence mCenterText = "";
    private float mHoleRadiusPercent = 50f;
    protected float mTransparentCircleRadiusPercent = 55f;
    private float mMaxAngle = 360f;
    private Paint mHolePaint;
    private Paint mTransparentCirclePaint;
    private Paint mSlicePaint;
    private Paint mEntryLabelsPaint;
    private Paint mValuePaint;
    private Paint mCenterTextPaint;
    private Paint mLinePaint;
    private float[] mDrawAngles = new float[0];
    private float[] mAbsoluteAngles = new float[0];

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        mHolePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTransparentCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mSlicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mEntryLabelsPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCenterTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mHolePaint.setColor(Color.WHITE);
        mHolePaint.setStyle(Paint.Style.FILL);
        mTransparentCirclePaint.setColor(Color.WHITE);
        mTransparentCirclePaint.setAlpha(105);
        mSlicePaint.setStyle(Paint.Style.FILL);
        mEntryLabelsPaint.setColor(Color.WHITE);
        mEntryLabelsPaint.setTextAlign(Paint.Align.CENTER);
        mEntryLabelsPaint.setTextSize(Utils.convertDpToPixel(13f));
        mValuePaint.setTextAlign(Paint.Align.CENTER);
        mCenterTextPaint.setColor(Color.BLACK);
        mCenterTextPaint.setTextAlign(Paint.Align.CENTER);
        mCenterTextPaint.setTextSize(Utils.convertDpToPixel(12f));
        mLinePaint.setStyle(Paint.Style.STROKE);
    }

    public void setUsePercentValues(boolean enabled) { mUsePercentValues = enabled; }
    public boolean isUsePercentValuesEnabled() { return mUsePercentValues; }
    public void setDrawHoleEnabled(boolean enabled) { mDrawHole = enabled; }
    public boolean isDrawHoleEnabled() { return mDrawHole; }
    public void setHoleColor(int color) { mHolePaint.setColor(color); }
    /** Hole radius in percent of the pie radius. */
    public void setHoleRadius(float percent) { mHoleRadiusPercent = percent; }
    public float getHoleRadius() { return mHoleRadiusPercent; }
    public void setTransparentCircleColor(int color) {
        int alpha = mTransparentCirclePaint.getAlpha();
        mTransparentCirclePaint.setColor(color);
        mTransparentCirclePaint.setAlpha(alpha);
    }
    public void setTransparentCircleAlpha(int alpha) { mTransparentCirclePaint.setAlpha(alpha); }
    /** Radius of the half-transparent ring around the hole, in percent of the pie radius. */
    public void setTransparentCircleRadius(float percent) { mTransparentCircleRadiusPercent = percent; }
    public float getTransparentCircleRadius() { return mTransparentCircleRadiusPercent; }
    public void setDrawEntryLabels(boolean enabled) { mDrawEntryLabels = enabled; }
    public boolean isDrawEntryLabelsEnabled() { return mDrawEntryLabels; }
    public void setEntryLabelColor(int color) { mEntryLabelsPaint.setColor(color); }
    /** Size in dp. */
    public void setEntryLabelTextSize(float size) { mEntryLabelsPaint.setTextSize(Utils.convertDpToPixel(size)); }
    public void setCenterText(CharSequence text) { mCenterText = text == null ? "" : text; }
    public CharSequence getCenterText() { return mCenterText; }
    public void setDrawCenterText(boolean enabled) { mDrawCenterText = enabled; }
    public void setCenterTextSize(float sizeDp) { mCenterTextPaint.setTextSize(Utils.convertDpToPixel(sizeDp)); }
    public void setCenterTextColor(int color) { mCenterTextPaint.setColor(color); }
    public void setMaxAngle(float maxangle) { mMaxAngle = Math.max(90f, Math.min(360f, maxangle)); }
    public float getMaxAngle() { return mMaxAngle; }
    public float[] getDrawAngles() { return mDrawAngles; }
    public float[] getAbsoluteAngles() { return mAbsoluteAngles; }

    private boolean hasOutsideValues() {
        IPieDataSet set = mData == null ? null : mData.getDataSet();
        if (!(set instanceof PieDataSet)) {
            return false;
        }
        PieDataSet ds = (PieDataSet) set;
        return ds.isDrawValuesEnabled() && (ds.getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE
                || (mDrawEntryLabels && ds.getXValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE));
    }

    @Override
    protected float getRequiredBaseOffset() {
        float shift = 0f;
        if (mData != null && mData.getDataSet() instanceof PieDataSet) {
            shift = Utils.convertDpToPixel(((PieDataSet) mData.getDataSet()).getSelectionShift());
        }
        if (hasOutsideValues()) {
            float w = Math.min(getWidth(), getHeight());
            return Math.max(shift, w * 0.12f);
        }
        return shift;
    }

    @Override
    protected List<String[]> legendLabels() {
        List<String[]> list = new ArrayList<>();
        IPieDataSet set = mData == null ? null : mData.getDataSet();
        if (set == null) {
            return list;
        }
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry e = set.getEntryForIndex(i);
            list.add(new String[]{e.getLabel(), String.valueOf(set.getColor(i))});
        }
        return list;
    }

    private void calcAngles() {
        IPieDataSet set = mData.getDataSet();
        int n = set == null ? 0 : set.getEntryCount();
        mDrawAngles = new float[n];
        mAbsoluteAngles = new float[n];
        float sum = mData.getYValueSum();
        float acc = 0f;
        for (int i = 0; i < n; i++) {
            float v = Math.abs(set.getEntryForIndex(i).getY());
            // An all-zero sum gives angles of 0 here, while MPAndroidChart divides by the sum
            // without such a check.
            mDrawAngles[i] = sum == 0f ? 0f : v / sum * mMaxAngle;
            acc += mDrawAngles[i];
            mAbsoluteAngles[i] = acc;
        }
    }

    @Override
    public int getIndexForAngle(float angle) {
        float a = ((angle - getRotationAngle()) % 360f + 360f) % 360f;
        for (int i = 0; i < mAbsoluteAngles.length; i++) {
            if (mAbsoluteAngles[i] > a) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public Highlight getHighlightByTouchPoint(float x, float y) {
        if (mData == null || mData.getDataSet() == null) {
            return null;
        }
        float dist = distanceToCenter(x, y);
        // Touches inside the hole give no highlight here, whereas MPAndroidChart's highlighter
        // only rejects points beyond the radius. The library also divides the touch angle by the
        // animation phase for pie charts, which this stub does not do.
        if (dist > getRadius() || (mDrawHole && dist < getRadius() * mHoleRadiusPercent / 100f)) {
            return null;
        }
        int index = getIndexForAngle(getAngleForPoint(x, y));
        if (index < 0) {
            return null;
        }
        PieEntry e = mData.getDataSet().getEntryForIndex(index);
        return new Highlight(index, e.getY(), x, y, 0, mData.getDataSet().getAxisDependency());
    }

    private boolean isHighlighted(int index) {
        if (!valuesToHighlight()) {
            return false;
        }
        for (Highlight h : mIndicesToHighlight) {
            if (h != null && (int) h.getX() == index) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mData == null || isEmpty() || mData.getDataSet() == null) {
            drawNoData(canvas);
            return;
        }
        if (!mViewPortHandler.hasChartDimens()) {
            mViewPortHandler.setChartDimens(getWidth(), getHeight());
        }
        calculateOffsets();
        calcAngles();
        IPieDataSet set = mData.getDataSet();
        MPPointF center = getCenterOffsets();
        float radius = getRadius();
        float phaseY = mAnimator.getPhaseY();
        float rotation = getRotationAngle();
        float sliceSpace = set instanceof PieDataSet ? Utils.convertDpToPixel(((PieDataSet) set).getSliceSpace()) : 0f;
        float shift = set instanceof PieDataSet ? Utils.convertDpToPixel(((PieDataSet) set).getSelectionShift()) : 0f;
        int visible = 0;
        for (float a : mDrawAngles) {
            if (a > 0f) visible++;
        }
        float start = rotation;
        for (int i = 0; i < mDrawAngles.length; i++) {
            float sweep = mDrawAngles[i] * phaseY;
            if (sweep <= 0f) {
                continue;
            }
            float gap = visible > 1 && radius > 0f ? (float) Math.toDegrees(sliceSpace / radius) : 0f;
            float r = radius;
            float cx = center.x;
            float cy = center.y;
            // A highlighted slice is moved outward by half the selection shift and keeps its
            // normal radius. MPAndroidChart instead redraws the slice in place with its radius
            // grown by the full shift.
            if (isHighlighted(i)) {
                double mid = Math.toRadians(start + sweep / 2f);
                cx += (float) (Math.cos(mid) * shift * 0.5f);
                cy += (float) (Math.sin(mid) * shift * 0.5f);
            }
            RectF box = new RectF(cx - r, cy - r, cx + r, cy + r);
            mSlicePaint.setColor(set.getColor(i));
            Path path = new Path();
            float s = start + gap / 2f;
            float sw = Math.max(0.01f, sweep - gap);
            if (sw >= 359.99f) {
                path.addCircle(cx, cy, r, Path.Direction.CW);
            } else {
                path.moveTo(cx, cy);
                path.arcTo(box, s, sw);
                path.close();
            }
            canvas.drawPath(path, mSlicePaint);
            start += mDrawAngles[i] * phaseY;
        }
        if (mDrawHole) {
            float tr = radius * mTransparentCircleRadiusPercent / 100f;
            float hr = radius * mHoleRadiusPercent / 100f;
            if (tr > hr && mTransparentCirclePaint.getAlpha() > 0) {
                canvas.drawCircle(center.x, center.y, tr, mTransparentCirclePaint);
            }
            if (hr > 0f) {
                canvas.drawCircle(center.x, center.y, hr, mHolePaint);
            }
            // Centre text appears only when the hole is on, and it is drawn as a single drawText
            // line, so line breaks are not laid out. MPAndroidChart draws it with a text layout
            // fitted into the hole whether or not the hole itself is drawn.
            if (mDrawCenterText && mCenterText.length() > 0) {
                Paint.FontMetrics fm = mCenterTextPaint.getFontMetrics();
                canvas.drawText(mCenterText.toString(), center.x, center.y - (fm.ascent + fm.descent) / 2f, mCenterTextPaint);
            }
        }
        drawValues(canvas, set, center, radius);
        drawDescription(canvas);
        drawLegend(canvas);
        drawMarkers(canvas);
    }

    private void drawValues(Canvas c, IPieDataSet set, MPPointF center, float radius) {
        PieDataSet ds = set instanceof PieDataSet ? (PieDataSet) set : null;
        boolean drawValues = set.isDrawValuesEnabled();
        if (!drawValues && !mDrawEntryLabels) {
            return;
        }
        mValuePaint.setColor(set.getValueTextColor());
        mValuePaint.setTextSize(Utils.convertDpToPixel(set.getValueTextSize()));
        float sum = mData.getYValueSum();
        float phaseY = mAnimator.getPhaseY();
        float holeR = mDrawHole ? radius * mHoleRadiusPercent / 100f : 0f;
        float labelR = mDrawHole ? (radius + holeR) / 2f : radius * 0.6f;
        float start = getRotationAngle();
        for (int i = 0; i < mDrawAngles.length; i++) {
            float sweep = mDrawAngles[i] * phaseY;
            if (mDrawAngles[i] <= 0f) {
                continue;
            }
            PieEntry e = set.getEntryForIndex(i);
            double mid = Math.toRadians(start + sweep / 2f);
            float cos = (float) Math.cos(mid);
            float sin = (float) Math.sin(mid);
            float value = mUsePercentValues ? (sum == 0f ? 0f : e.getY() / sum * 100f) : e.getY();
            String valueText = drawValues ? set.getValueFormatter().getPieLabel(value, e) : null;
            String label = mDrawEntryLabels ? e.getLabel() : null;
            boolean valueOutside = ds != null && ds.getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE;
            boolean labelOutside = ds != null && ds.getXValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE;
            if ((valueText != null && valueOutside) || (label != null && labelOutside)) {
                float p1 = ds.getValueLinePart1OffsetPercentage() / 100f * radius;
                float l1 = ds.getValueLinePart1Length() * radius;
                float l2 = ds.getValueLinePart2Length() * radius;
                float x0 = center.x + p1 * cos, y0 = center.y + p1 * sin;
                float x1 = center.x + (radius + l1) * cos, y1 = center.y + (radius + l1) * sin;
                float x2 = x1 + (cos >= 0 ? l2 : -l2);
                mLinePaint.setColor(ds.getValueLineColor());
                mLinePaint.setStrokeWidth(Utils.convertDpToPixel(ds.getValueLineWidth()));
                c.drawLine(x0, y0, x1, y1, mLinePaint);
                c.drawLine(x1, y1, x2, y1, mLinePaint);
                Paint.Align align = cos >= 0 ? Paint.Align.LEFT : Paint.Align.RIGHT;
                float tx = x2 + (cos >= 0 ? 4f : -4f);
                float ty = y1;
                if (valueText != null && valueOutside) {
                    mValuePaint.setTextAlign(align);
                    c.drawText(valueText, tx, ty, mValuePaint);
                    ty += mValuePaint.getTextSize();
                }
                if (label != null && labelOutside) {
                    mEntryLabelsPaint.setTextAlign(align);
                    c.drawText(label, tx, ty, mEntryLabelsPaint);
                }
            }
            float ix = center.x + labelR * cos;
            float iy = center.y + labelR * sin;
            if (valueText != null && !valueOutside) {
                mValuePaint.setTextAlign(Paint.Align.CENTER);
                c.drawText(valueText, ix, iy, mValuePaint);
                iy += mValuePaint.getTextSize();
            }
            if (label != null && !labelOutside) {
                mEntryLabelsPaint.setTextAlign(Paint.Align.CENTER);
                c.drawText(label, ix, iy, mEntryLabelsPaint);
            }
            start += sweep;
        }
    }

    @Override
    protected float[] getMarkerPosition(Highlight highlight) {
        MPPointF center = getCenterOffsets();
        int index = (int) highlight.getX();
        if (index < 0 || index >= mDrawAngles.length) {
            return new float[]{center.x, center.y};
        }
        float start = getRotationAngle() + (index == 0 ? 0f : mAbsoluteAngles[index - 1]);
        double mid = Math.toRadians(start + mDrawAngles[index] / 2f);
        // The marker sits at 70 percent of the radius. MPAndroidChart places it at the entry-label
        // radius and scales its angle by the animation phase.
        float r = getRadius() * 0.7f;
        return new float[]{(float) (center.x + r * Math.cos(mid)), (float) (center.y + r * Math.sin(mid))};
    }
}
