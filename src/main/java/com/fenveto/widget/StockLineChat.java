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

import k.k.c.a.d.l_2;
import k.k.c.a.d.m_2;
import k.k.c.a.f.d;
import k.k.c.a.g.b.e;

/**
 * LineChart that draws three marker views at each highlight, instead of a single marker.
 */
public class StockLineChat extends LineChart {
    /**
     * The markers are weakly held, so the chart does not keep them alive. Each setter must be
     * called before the first draw.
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
    public void l(Canvas c) {
        RoundMarker rm = this.roundMarkerRef.get();
        BillMarkerView bm = this.billMarkerRef.get();
        LineMarker lm = this.lineMarkerRef.get();
        // Nothing is drawn unless all three markers are still reachable.
        if (rm != null && bm != null && lm != null && t() && z()) {
            for (int i = 0; i < this.A.length; i++) {
                d highlight = this.A[i];
                e dataSet = ((l_2) this.b).f(highlight.d());
                Entry e = this.b.j(this.A[i]);
                int entryIndex = dataSet.o(e);
                // Skips entries not found in their data set and entries whose index is past K0()
                // scaled by u.c().
                if (e != null && !(entryIndex > dataSet.K0() * this.u.c())) {
                    float[] pos = o(highlight);
                    m_2 ll = (m_2) getLineData().f(highlight.d());
                    if (t.y(pos[0], pos[1])) {
                        float offset = ll.Q();
                        bm.a(e, highlight);
                        // Bill, then line, then round marker: later markers paint over earlier
                        // ones.
                        bm.b(c, pos[0], pos[1]);
                        lm.a(e, highlight);
                        lm.b(c, pos[0], pos[1]);
                        rm.a(e, highlight);
                        // Centres the round marker horizontally, with its bottom edge at pos[1]
                        // plus ll.Q(). For example, a 20x20 marker at (100, 50) with offset 4 is
                        // drawn from (90, 34).
                        rm.b(c, pos[0] - ((float) (rm.getWidth() / 2)), (pos[1] + offset) - ((float) rm.getHeight()));
                    }
                }
            }
        }
    }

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
