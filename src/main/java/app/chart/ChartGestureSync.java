/*
 * Keeps several charts panned and zoomed together. After each gesture callback on one source
 * chart, it copies that chart's touch matrix onto every chart in charts. It also reports through
 * EdgeListener when a gesture ends with the source's visible X range touching its min or max. If a
 * gesture ends away from both edges, atEdge is armed so that a later translate reaching an edge is
 * reported once. Empty hook methods let subclasses react to each gesture kind.
 */
package app.chart;

import android.graphics.Matrix;
import android.view.MotionEvent;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.charts.Chart;

public class ChartGestureSync implements com.github.mikephil.charting.listener.OnChartGestureListener {
    /**
     * Source chart: its touch matrix is copied out, and its visible range is tested for edges.
     */
    public BarLineChartBase chart;
    public Chart[] charts;
    public EdgeListener edgeListener;
    /**
     * Gates only the edge test in onChartGestureEnd; matrix syncing runs either way.
     */
    public boolean syncEnabled;
    /**
     * Set when a gesture ends away from both edges; cleared at gesture start or once an edge is
     * reported.
     */
    public boolean atEdge;
    /**
     * One-shot flag: the next gesture end skips edge detection and resets it.
     */
    public boolean skipNext;

    public ChartGestureSync(EdgeListener edgeListener, BarLineChartBase chart, Chart... charts) {
        this.edgeListener = edgeListener;
        this.chart = chart;
        this.charts = charts;
        syncEnabled = true;
    }

    @Override
    public void onChartGestureStart(MotionEvent me, com.github.mikephil.charting.listener.ChartTouchListener.ChartGesture lastPerformedGesture) {
        atEdge = false;
        syncMatrices();
        // Gesture start is forwarded to the onSingleTapAction hook.
        onSingleTapAction(me, lastPerformedGesture);
    }

    public void onSingleTapAction(MotionEvent me, com.github.mikephil.charting.listener.ChartTouchListener.ChartGesture lastPerformedGesture) {
        // implemented by subclass
    }

    @Override
    public void onChartScale(MotionEvent me, float scaleX, float scaleY) {
        syncMatrices();
    }

    @Override
    public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {
        syncMatrices();
    }

    @Override
    public void onChartSingleTapped(MotionEvent me) {
        syncMatrices();
        // A single tap is forwarded to the onPinchAction hook.
        onPinchAction(me);
    }

    @Override
    public void onChartLongPressed(MotionEvent me) {
        syncMatrices();
        onLongPressAction(me);
    }

    @Override
    public void onChartDoubleTapped(MotionEvent me) {
        syncMatrices();
        onDoubleTapAction(me);
    }

    @Override
    public void onChartTranslate(MotionEvent me, float dX, float dY) {
        // Exact float equality is used. The left side is checked first, so when fully zoomed out
        // (both ends at min and max) only the left edge is reported.
        if (atEdge) {
            float left = chart.getLowestVisibleX();
            float right = chart.getHighestVisibleX();
            if (left == chart.getXChartMin()) {
                atEdge = false;
                if (edgeListener != null)
                    edgeListener.onEdgeReached(left, true);
            } else if (right == chart.getXChartMax()) {
                atEdge = false;
                if (edgeListener != null)
                    edgeListener.onEdgeReached(right, false);
            }
        }
        // The sync runs after the edge test on every translate, so followers track each pan step.
        syncMatrices();
        onPanAction(me, dX, dY);
    }

    public void onPanAction(MotionEvent me, float dX, float dY) {
        // implemented by subclass
    }

    @Override
    public void onChartGestureEnd(MotionEvent me, com.github.mikephil.charting.listener.ChartTouchListener.ChartGesture lastPerformedGesture) {
        // skipNext suppresses only the edge check; syncMatrices and the hook still run below.
        if (skipNext)
            skipNext = false;
        else {
            if (syncEnabled) {
                float left = chart.getLowestVisibleX();
                float right = chart.getHighestVisibleX();
                if (left == chart.getXChartMin()) {
                    atEdge = false;
                    if (edgeListener != null)
                        edgeListener.onEdgeReached(left, true);
                } else if (right == chart.getXChartMax()) {
                    atEdge = false;
                    if (edgeListener != null)
                        edgeListener.onEdgeReached(right, false);
                } else {
                    // Neither edge is visible, so onChartTranslate is armed to report a later
                    // arrival at an edge.
                    atEdge = true;
                }
            }
        }
        syncMatrices();
        onFlingEnd(me, lastPerformedGesture);
    }

    public void onFlingEnd(MotionEvent me, com.github.mikephil.charting.listener.ChartTouchListener.ChartGesture lastPerformedGesture) {
        // implemented by subclass
    }

    public final void syncMatrices() {
        // Matrix.getValues fills all nine 3x3 entries in row-major order.
        float[] first = new float[9];// first chart is the source of transformation values
        float[] dst = new float[9];
        chart.getViewPortHandler().getMatrixTouch().getValues(first);
        // The loop variable shadows the chart field, so inside the loop chart means the target.
        for (Chart chart : charts) {
            Matrix matrix = chart.getViewPortHandler().getMatrixTouch();
            matrix.getValues(dst);
            // The nine indices cover the whole 3x3 matrix, so the target ends up a full copy of
            // the source.
            dst[Matrix.MSCALE_X] = first[Matrix.MSCALE_X];
            dst[Matrix.MSCALE_Y] = first[Matrix.MSCALE_Y];
            dst[Matrix.MTRANS_X] = first[Matrix.MTRANS_X];
            dst[Matrix.MTRANS_Y] = first[Matrix.MTRANS_Y];
            dst[Matrix.MSKEW_X] = first[Matrix.MSKEW_X];
            dst[Matrix.MSKEW_Y] = first[Matrix.MSKEW_Y];
            dst[Matrix.MPERSP_0] = first[Matrix.MPERSP_0];
            dst[Matrix.MPERSP_1] = first[Matrix.MPERSP_1];
            dst[Matrix.MPERSP_2] = first[Matrix.MPERSP_2];

            matrix.setValues(dst);
            // refresh applies the matrix, clamped to the target's own viewport limits, and the
            // true flag invalidates the view so it redraws.
            chart.getViewPortHandler().refresh(matrix, chart, true);
        }
    }

    public void onPinchAction(MotionEvent me) {
        // implemented by subclass
    }

    public void onLongPressAction(MotionEvent me) {
        // implemented by subclass
    }

    public void onDoubleTapAction(MotionEvent me) {
        // implemented by subclass
    }

    public interface EdgeListener {
        /**
         * value is the visible X at the reached edge; leftSide is true for the min side, false for
         * the max side.
         */
        void onEdgeReached(float value, boolean leftSide);
    }
}
