// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart:v3.1.0): a chart of lines on x/y axes.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.renderer.LineChartRenderer;

public class LineChart extends BarLineChartBase<LineData> {
    protected LineChartRenderer mLineRenderer;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        mLineRenderer = new LineChartRenderer(this);
    }

    public LineData getLineData() {
        return mData;
    }

    @Override
    protected void drawData(Canvas canvas) {
        mLineRenderer.drawData(canvas, mData);
    }

    @Override
    protected void drawValues(Canvas canvas) {
        mLineRenderer.drawValues(canvas, mData);
    }

    @Override
    protected void drawHighlighted(Canvas canvas, Highlight[] highlights) {
        for (Highlight h : highlights) {
            if (h != null) {
                mLineRenderer.drawHighlighted(canvas, mData, h);
            }
        }
    }
}
