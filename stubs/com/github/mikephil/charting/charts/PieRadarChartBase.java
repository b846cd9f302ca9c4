// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart:v3.1.0): base of round charts: rotation, centre and radius, angle of a touch point, tap to highlight.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;

/**
 * Base for the round charts. It keeps the rotation both raw and wrapped into 0 to 360, fits the
 * content area to the legend and extra offsets, and turns touches into rotation drags or tap
 * highlights. Unlike MPAndroidChart's touch listener, releasing a drag here starts no fling or
 * deceleration.
 */
public abstract class PieRadarChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {
    private float mRotationAngle = 270f;
    private float mRawRotationAngle = 270f;
    protected boolean mRotateEnabled = true;
    protected float mMinOffset = 0f;
    private float downX;
    private float downY;
    private float startAngle;
    private boolean moved;

    public PieRadarChartBase(Context context) {
        super(context);
    }

    public PieRadarChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieRadarChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setRotationAngle(float angle) {
        mRawRotationAngle = angle;
        mRotationAngle = ((angle % 360f) + 360f) % 360f;
        invalidate();
    }

    public float getRawRotationAngle() {
        return mRawRotationAngle;
    }

    public float getRotationAngle() {
        return mRotationAngle;
    }

    public void setRotationEnabled(boolean enabled) {
        mRotateEnabled = enabled;
    }

    public boolean isRotationEnabled() {
        return mRotateEnabled;
    }

    public void setMinOffset(float minOffset) {
        mMinOffset = minOffset;
    }

    /** Area the round chart is drawn in: the view minus the legend and extra offsets. */
    protected void calculateOffsets() {
        float legend = legendHeight();
        float top = mExtraTopOffset, bottom = mExtraBottomOffset;
        if (legend > 0f) {
            switch (mLegend.getVerticalAlignment()) {
                case TOP:
                    top += legend;
                    break;
                case BOTTOM:
                    bottom += legend;
                    break;
                default:
                    break;
            }
        }
        float min = Utils.convertDpToPixel(mMinOffset);
        float extra = getRequiredBaseOffset();
        mViewPortHandler.restrainViewPort(Math.max(min, mExtraLeftOffset + extra), Math.max(min, top + extra),
                Math.max(min, mExtraRightOffset + extra), Math.max(min, bottom + extra));
    }

    /** Space kept around the circle, e.g. for labels outside it. */
    protected float getRequiredBaseOffset() {
        return 0f;
    }

    public MPPointF getCenterOffsets() {
        return mViewPortHandler.getContentCenter();
    }

    public MPPointF getCenterCircleBox() {
        return getCenterOffsets();
    }

    public float getRadius() {
        RectF content = mViewPortHandler.getContentRect();
        return Math.min(content.width() / 2f, content.height() / 2f);
    }

    public float distanceToCenter(float x, float y) {
        MPPointF c = getCenterOffsets();
        return (float) Math.hypot(x - c.x, y - c.y);
    }

    /** Angle (0..360, clockwise from 3 o'clock) of a point around the centre. */
    public float getAngleForPoint(float x, float y) {
        MPPointF c = getCenterOffsets();
        double angle = Math.toDegrees(Math.atan2(y - c.y, x - c.x));
        if (angle < 0) {
            angle += 360.0;
        }
        return (float) angle;
    }

    /** Index of the slice or web section at the given angle (already corrected by the rotation). */
    public abstract int getIndexForAngle(float angle);

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        if (!mTouchEnabled || mData == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                moved = false;
                startAngle = getAngleForPoint(x, y) - mRawRotationAngle;
                if (mGestureListener != null) {
                    mGestureListener.onChartGestureStart(event, ChartTouchListener.ChartGesture.NONE);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!moved && Math.hypot(x - downX, y - downY) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    moved = true;
                    disableScroll();
                }
                if (moved && mRotateEnabled) {
                    setRotationAngle(getAngleForPoint(x, y) - startAngle);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!moved) {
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
                    mGestureListener.onChartGestureEnd(event, moved ? ChartTouchListener.ChartGesture.ROTATE : ChartTouchListener.ChartGesture.SINGLE_TAP);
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
}
