/*
 * A MPAndroidChart LineChart that replaces the standard marker drawing. At each highlighted entry
 * it draws three markers together: a bill marker, a line marker and a round marker. The chart
 * holds the markers through weak references set by the three setters, so it does not keep them
 * alive, and a pass in which any of them has been collected draws no markers. The setters must run
 * before the chart first draws markers, because drawMarkers calls get() on all three references
 * directly.
 */
package com.fenveto.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.fenveto.widget.marker.BillMarkerView;
import com.fenveto.widget.marker.LineMarker;
import com.fenveto.widget.marker.RoundMarker;

import java.lang.ref.WeakReference;

import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

public class StockLineChat extends LineChart {
    /**
     * The weak references leave the markers' lifetime to whoever created them; the caller must
     * keep strong references elsewhere.
     */
    public WeakReference<BillMarkerView> billMarkerRef;
    public WeakReference<RoundMarker> roundMarkerRef;
    public WeakReference<LineMarker> lineMarkerRef;

    public StockLineChat(Context context) {
        super(context);
    }

    public StockLineChat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StockLineChat(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // Draws the bill, line and round markers at every highlighted entry
    @Override
    public void drawMarkers(Canvas c) {
        RoundMarker rm = this.roundMarkerRef.get();
        BillMarkerView bm = this.billMarkerRef.get();
        LineMarker lm = this.lineMarkerRef.get();
        // Markers are drawn only if all three markers are still reachable, marker drawing is
        // enabled and at least one highlight exists.
        if (rm != null && bm != null && lm != null && isDrawMarkersEnabled() && valuesToHighlight()) {
            for (int i = 0; i < this.mIndicesToHighlight.length; i++) {
                Highlight highlight = this.mIndicesToHighlight[i];
                IDataSet dataSet = this.mData.getDataSetByIndex(highlight.getDataSetIndex());
                Entry e = this.mData.getEntryForHighlight(this.mIndicesToHighlight[i]);
                int entryIndex = dataSet.getEntryIndex(e);
                // Skips entries past the animated part of the chart: with 100 entries and phaseX
                // 0.5, index 60 is skipped while index 50 still draws.
                if (e != null && !(entryIndex > dataSet.getEntryCount() * this.mAnimator.getPhaseX())) {
                    float[] pos = getMarkerPosition(highlight);
                    // The data set is cast to LineDataSet to read its circle radius.
                    LineDataSet ll = (LineDataSet) getLineData().getDataSetByIndex(highlight.getDataSetIndex());
                    // Highlights whose pixel position falls outside the content area draw no
                    // markers.
                    if (mViewPortHandler.isInBounds(pos[0], pos[1])) {
                        float offset = ll.getCircleRadius();
                        // Each marker is refreshed with this entry before it is drawn, because the
                        // same marker objects are reused for every highlight.
                        bm.refreshContent(e, highlight);
                        bm.draw(c, pos[0], pos[1]);
                        lm.refreshContent(e, highlight);
                        lm.draw(c, pos[0], pos[1]);
                        rm.refreshContent(e, highlight);
                        // Centers the round marker on the point horizontally and puts its bottom
                        // edge one circle radius below it: with position (200,100), a 20x20 marker
                        // and radius 4, it is drawn at (190,84).
                        rm.draw(c, pos[0] - ((float) (rm.getWidth() / 2)), (pos[1] + offset) - ((float) rm.getHeight()));
                    }
                }
            }
        }
    }

    /**
     * Each setter replaces the previous reference; only the newest marker is used.
     */
    public void setBillMarkerView(BillMarkerView billMarkerView) {
        this.billMarkerRef = new WeakReference<>(billMarkerView);
    }

    public void setLineMarker(LineMarker lineMarker) {
        this.lineMarkerRef = new WeakReference<>(lineMarker);
    }

    public void setRoundMarker(RoundMarker roundMarkerView) {
        this.roundMarkerRef = new WeakReference<>(roundMarkerView);
    }
}
