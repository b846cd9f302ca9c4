// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart:v3.1.0): draws bar data sets (bars, shadows, values) and bar highlights.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.Utils;

public class BarChartRenderer extends Renderer {
    protected final BarLineChartBase<?> mChart;
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * These are public switches here; MPAndroidChart reads the shadow and value-above-bar settings
     * from the chart.
     */
    public boolean drawBarShadow = false;
    public boolean drawValueAboveBar = true;

    public BarChartRenderer(BarLineChartBase<?> chart) {
        super(chart.getViewPortHandler());
        this.mChart = chart;
        barPaint.setStyle(Paint.Style.FILL);
        valuePaint.setTextAlign(Paint.Align.CENTER);
    }

    private RectF barRect(IBarDataSet set, BarEntry e, float barWidth) {
        // Only the entry's single y value is used, so stacked entries draw as one bar, unlike
        // MPAndroidChart, which draws each stack segment.
        float y = e.getY() * mChart.getAnimator().getPhaseY();
        RectF r = new RectF(e.getX() - barWidth / 2f, Math.max(y, 0f), e.getX() + barWidth / 2f, Math.min(y, 0f));
        mChart.getTransformer(set.getAxisDependency()).rectValueToPixel(r);
        r.sort();
        return r;
    }

    public void drawData(Canvas c, BarData data) {
        if (data == null) {
            return;
        }
        for (IBarDataSet set : data.getDataSets()) {
            if (!set.isVisible() || set.getEntryCount() == 0) {
                continue;
            }
            int count = (int) Math.ceil(set.getEntryCount() * mChart.getAnimator().getPhaseX());
            for (int i = 0; i < count; i++) {
                BarEntry e = set.getEntryForIndex(i);
                RectF r = barRect(set, e, data.getBarWidth());
                if (r.right < mViewPortHandler.contentLeft() || r.left > mViewPortHandler.contentRight()) {
                    continue;
                }
                if (drawBarShadow && set instanceof BarDataSet) {
                    barPaint.setColor(((BarDataSet) set).getBarShadowColor());
                    c.drawRect(r.left, mViewPortHandler.contentTop(), r.right, mViewPortHandler.contentBottom(), barPaint);
                }
                barPaint.setColor(set.getColor(i));
                c.drawRect(r, barPaint);
            }
        }
    }

    public void drawValues(Canvas c, BarData data) {
        if (data == null) {
            return;
        }
        for (IBarDataSet set : data.getDataSets()) {
            if (!set.isVisible() || !set.isDrawValuesEnabled()) {
                continue;
            }
            valuePaint.setColor(set.getValueTextColor());
            valuePaint.setTextSize(Utils.convertDpToPixel(set.getValueTextSize()));
            float offset = Utils.convertDpToPixel(4.5f);
            int count = (int) Math.ceil(set.getEntryCount() * mChart.getAnimator().getPhaseX());
            for (int i = 0; i < count; i++) {
                BarEntry e = set.getEntryForIndex(i);
                RectF r = barRect(set, e, data.getBarWidth());
                if (!mViewPortHandler.isInBoundsX(r.centerX())) {
                    continue;
                }
                // Negative bars get the same offset as positive ones; MPAndroidChart puts the
                // label below a negative bar when values are drawn above bars.
                float y = drawValueAboveBar ? r.top - offset : r.top + offset + valuePaint.getTextSize();
                c.drawText(set.getValueFormatter().getBarLabel(e), r.centerX(), y, valuePaint);
            }
        }
    }

    public void drawHighlighted(Canvas c, BarData data, Highlight h) {
        IBarDataSet set = data.getDataSetByIndex(h.getDataSetIndex());
        if (set == null) {
            return;
        }
        BarEntry e = set.getEntryForXValue(h.getX(), h.getY());
        if (e == null) {
            return;
        }
        RectF r = barRect(set, e, data.getBarWidth());
        h.setDraw(r.centerX(), r.top);
        if (!set.isHighlightEnabled() || !(set instanceof BarDataSet)) {
            return;
        }
        BarDataSet ds = (BarDataSet) set;
        barPaint.setColor(ds.getHighLightColor());
        barPaint.setAlpha(ds.getHighLightAlpha());
        c.drawRect(r, barPaint);
        barPaint.setAlpha(255);
    }
}
