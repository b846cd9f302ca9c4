// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart:v3.1.0): draws line data sets (path, fill, circles, values) and line highlights.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;

public class LineChartRenderer extends Renderer {
    protected final BarLineChartBase<?> mChart;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChartRenderer(BarLineChartBase<?> chart) {
        super(chart.getViewPortHandler());
        this.mChart = chart;
        valuePaint.setTextAlign(Paint.Align.CENTER);
    }

    private int visibleCount(ILineDataSet set) {
        return (int) Math.ceil(set.getEntryCount() * mChart.getAnimator().getPhaseX());
    }

    private float[] points(ILineDataSet set) {
        int count = visibleCount(set);
        float phaseY = mChart.getAnimator().getPhaseY();
        float[] pts = new float[count * 2];
        for (int i = 0; i < count; i++) {
            Entry e = set.getEntryForIndex(i);
            pts[i * 2] = e.getX();
            pts[i * 2 + 1] = e.getY() * phaseY;
        }
        mChart.getTransformer(set.getAxisDependency()).pointValuesToPixel(pts);
        return pts;
    }

    public void drawData(Canvas c, LineData data) {
        if (data == null) {
            return;
        }
        for (ILineDataSet set : data.getDataSets()) {
            if (!set.isVisible() || set.getEntryCount() == 0 || !(set instanceof LineDataSet)) {
                continue;
            }
            LineDataSet ds = (LineDataSet) set;
            float[] pts = points(set);
            if (pts.length < 2) {
                continue;
            }
            Path path = new Path();
            path.moveTo(pts[0], pts[1]);
            for (int i = 2; i < pts.length; i += 2) {
                float px = pts[i - 2], py = pts[i - 1], x = pts[i], y = pts[i + 1];
                switch (ds.getMode()) {
                    case STEPPED:
                        path.lineTo(x, py);
                        path.lineTo(x, y);
                        break;
                    // Both modes use horizontal midpoint control points; in MPAndroidChart only
                    // HORIZONTAL_BEZIER does this, while CUBIC_BEZIER shapes the curve from
                    // neighbouring points and the cubic intensity.
                    case CUBIC_BEZIER:
                    case HORIZONTAL_BEZIER:
                        float mid = (px + x) / 2f;
                        path.cubicTo(mid, py, mid, y, x, y);
                        break;
                    case LINEAR:
                    default:
                        path.lineTo(x, y);
                        break;
                }
            }
            if (ds.isDrawFilledEnabled()) {
                Path fill = new Path(path);
                // The fill always runs to the content bottom; MPAndroidChart fills to the line
                // given by the data set's fill formatter.
                float bottom = mViewPortHandler.contentBottom();
                fill.lineTo(pts[pts.length - 2], bottom);
                fill.lineTo(pts[0], bottom);
                fill.close();
                linePaint.setStyle(Paint.Style.FILL);
                linePaint.setColor(ds.getFillColor());
                linePaint.setAlpha(ds.getFillAlpha());
                c.drawPath(fill, linePaint);
            }
            linePaint.setStyle(Paint.Style.STROKE);
            linePaint.setColor(ds.getColor());
            linePaint.setStrokeWidth(Utils.convertDpToPixel(ds.getLineWidth()));
            c.drawPath(path, linePaint);
            if (ds.isDrawCirclesEnabled()) {
                float r = Utils.convertDpToPixel(ds.getCircleRadius());
                float hole = Utils.convertDpToPixel(ds.getCircleHoleRadius());
                linePaint.setStyle(Paint.Style.FILL);
                for (int i = 0; i < pts.length; i += 2) {
                    if (!mViewPortHandler.isInBounds(pts[i], pts[i + 1])) {
                        continue;
                    }
                    linePaint.setColor(ds.getCircleColor(i / 2));
                    c.drawCircle(pts[i], pts[i + 1], r, linePaint);
                    if (ds.isDrawCircleHoleEnabled() && hole < r) {
                        linePaint.setColor(ds.getCircleHoleColor());
                        c.drawCircle(pts[i], pts[i + 1], hole, linePaint);
                    }
                }
            }
        }
    }

    public void drawValues(Canvas c, LineData data) {
        if (data == null) {
            return;
        }
        for (ILineDataSet set : data.getDataSets()) {
            if (!set.isVisible() || !set.isDrawValuesEnabled() || set.getEntryCount() == 0) {
                continue;
            }
            float[] pts = points(set);
            valuePaint.setColor(set.getValueTextColor());
            valuePaint.setTextSize(Utils.convertDpToPixel(set.getValueTextSize()));
            // This is a fixed 5 dp offset; MPAndroidChart derives the value offset from the circle
            // radius.
            float offset = Utils.convertDpToPixel(5f);
            for (int i = 0; i < pts.length; i += 2) {
                if (!mViewPortHandler.isInBounds(pts[i], pts[i + 1])) {
                    continue;
                }
                Entry e = set.getEntryForIndex(i / 2);
                c.drawText(set.getValueFormatter().getPointLabel(e), pts[i], pts[i + 1] - offset, valuePaint);
            }
        }
    }

    /** Draws the cross-hair of each highlight that belongs to this line data. */
    public void drawHighlighted(Canvas c, LineData data, Highlight h) {
        ILineDataSet set = data.getDataSetByIndex(h.getDataSetIndex());
        if (set == null || !set.isHighlightEnabled()) {
            return;
        }
        Entry e = set.getEntryForXValue(h.getX(), h.getY());
        if (e == null) {
            return;
        }
        Transformer t = mChart.getTransformer(set.getAxisDependency());
        float[] pt = {e.getX(), e.getY() * mChart.getAnimator().getPhaseY()};
        t.pointValuesToPixel(pt);
        h.setDraw(pt[0], pt[1]);
        if (!(set instanceof LineDataSet)) {
            return;
        }
        LineDataSet ds = (LineDataSet) set;
        // No dash effect is applied, unlike MPAndroidChart, which uses the data set's highlight
        // dash path effect.
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(ds.getHighLightColor());
        linePaint.setStrokeWidth(Utils.convertDpToPixel(ds.getHighlightLineWidth()));
        if (ds.isVerticalHighlightIndicatorEnabled()) {
            c.drawLine(pt[0], mViewPortHandler.contentTop(), pt[0], mViewPortHandler.contentBottom(), linePaint);
        }
        if (ds.isHorizontalHighlightIndicatorEnabled()) {
            c.drawLine(mViewPortHandler.contentLeft(), pt[1], mViewPortHandler.contentRight(), pt[1], linePaint);
        }
    }
}
