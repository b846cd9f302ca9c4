// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart:v3.1.0): a vertical axis (left or right): label position, width limits, top/bottom space.
package com.github.mikephil.charting.components;

import android.graphics.Paint;

import com.github.mikephil.charting.utils.Utils;

/**
 * Vertical axis tied to one side, with width limits and padding.
 */
public class YAxis extends AxisBase {

    public enum YAxisLabelPosition {
        OUTSIDE_CHART, INSIDE_CHART
    }

    public enum AxisDependency {
        LEFT, RIGHT
    }

    private boolean mInverted = false;
    protected float mSpacePercentTop = 10f;
    protected float mSpacePercentBottom = 10f;
    private YAxisLabelPosition mPosition = YAxisLabelPosition.OUTSIDE_CHART;
    private final AxisDependency mAxisDependency;
    protected float mMinWidth = 0f;
    protected float mMaxWidth = Float.POSITIVE_INFINITY;

    public YAxis() {
        this(AxisDependency.LEFT);
    }

    public YAxis(AxisDependency position) {
        super();
        this.mAxisDependency = position;
        this.mYOffset = 0f;
    }

    public AxisDependency getAxisDependency() { return mAxisDependency; }
    public YAxisLabelPosition getLabelPosition() { return mPosition; }
    public void setPosition(YAxisLabelPosition pos) { mPosition = pos; }
    public void setInverted(boolean enabled) { mInverted = enabled; }
    public boolean isInverted() { return mInverted; }
    public void setSpaceTop(float percent) { mSpacePercentTop = percent; }
    public float getSpaceTop() { return mSpacePercentTop; }
    public void setSpaceBottom(float percent) { mSpacePercentBottom = percent; }
    public float getSpaceBottom() { return mSpacePercentBottom; }
    /** Minimum width of the axis labels area in dp. */
    public void setMinWidth(float minWidth) { mMinWidth = minWidth; }
    public float getMinWidth() { return mMinWidth; }
    public void setMaxWidth(float maxWidth) { mMaxWidth = maxWidth; }
    public float getMaxWidth() { return mMaxWidth; }

    /** Width the labels need, in px, within the min/max width. */
    public float getRequiredWidthSpace(Paint p) {
        p.setTextSize(mTextSize);
        float width = Utils.calcTextWidth(p, getLongestLabel()) + getXOffset() * 2f;
        float min = Utils.convertDpToPixel(mMinWidth);
        // A maximum of zero or less caps width at 0 px here, leaving the minimum; the library
        // reads it as no cap.
        float max = mMaxWidth == Float.POSITIVE_INFINITY ? width : Utils.convertDpToPixel(mMaxWidth);
        return Math.max(min, Math.min(width, max));
    }

    public boolean needsOffset() {
        return isEnabled() && isDrawLabelsEnabled() && getLabelPosition() == YAxisLabelPosition.OUTSIDE_CHART;
    }

    /** Range from the data, with the top/bottom space percentages unless custom limits were given. */
    @Override
    public void calculate(float dataMin, float dataMax) {
        float min = dataMin;
        float max = dataMax;
        float range = Math.abs(max - min);
        if (range == 0f) {
            max = max + 1f;
            min = min - 1f;
            range = 2f;
        }
        mAxisMinimum = mCustomAxisMin ? mAxisMinimum : min - range / 100f * getSpaceBottom();
        mAxisMaximum = mCustomAxisMax ? mAxisMaximum : max + range / 100f * getSpaceTop();
        // Unlike the library, a maximum at or below the minimum is raised to minimum plus 1.
        if (mAxisMaximum <= mAxisMinimum) {
            mAxisMaximum = mAxisMinimum + 1f;
        }
        mAxisRange = Math.abs(mAxisMaximum - mAxisMinimum);
    }
}
