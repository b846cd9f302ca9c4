// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart:v3.1.0): bars and lines drawn together on one set of axes.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.renderer.BarChartRenderer;
import com.github.mikephil.charting.renderer.LineChartRenderer;

import java.util.List;

@SuppressWarnings("rawtypes")
public class CombinedChart extends BarLineChartBase<CombinedData> {
    protected BarChartRenderer mBarRenderer;
    protected LineChartRenderer mLineRenderer;
    private boolean mHighlightFullBarEnabled = false;

    public enum DrawOrder {
        BAR, BUBBLE, LINE, CANDLE, SCATTER
    }

    public CombinedChart(Context context) {
        super(context);
    }

    public CombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CombinedChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        mBarRenderer = new BarChartRenderer(this);
        mLineRenderer = new LineChartRenderer(this);
    }

    @Override
    protected void calcMinMax() {
        super.calcMinMax();
        if (mData.getBarData() != null) {
            mAxisLeft.calculate(Math.min(0f, mData.getYMin(YAxis.AxisDependency.LEFT)), mData.getYMax(YAxis.AxisDependency.LEFT));
            mAxisRight.calculate(Math.min(0f, mData.getYMin(YAxis.AxisDependency.RIGHT)), mData.getYMax(YAxis.AxisDependency.RIGHT));
        }
    }

    public LineData getLineData() {
        return mData == null ? null : mData.getLineData();
    }

    public BarData getBarData() {
        return mData == null ? null : mData.getBarData();
    }

    public void setDrawBarShadow(boolean enabled) {
        mBarRenderer.drawBarShadow = enabled;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        mBarRenderer.drawValueAboveBar = enabled;
    }

    public void setHighlightFullBarEnabled(boolean enabled) {
        mHighlightFullBarEnabled = enabled;
    }

    public boolean isHighlightFullBarEnabled() {
        return mHighlightFullBarEnabled;
    }

    /**
     * The argument is ignored in this stub. In MPAndroidChart the array decides the order in which
     * the renderers draw.
     */
    public void setDrawOrder(DrawOrder[] order) {
        // bars are always drawn below lines here
    }

    @Override
    protected List<? extends ChartData> subData() {
        return mData.getAllData();
    }

    @Override
    protected IDataSet getDataSetForHighlight(Highlight high) {
        return mData.getDataSetByHighlight(high);
    }

    @Override
    protected void drawData(Canvas canvas) {
        // Only bar and line data are drawn here. MPAndroidChart's combined chart also draws
        // bubble, candle and scatter data.
        mBarRenderer.drawData(canvas, mData.getBarData());
        mLineRenderer.drawData(canvas, mData.getLineData());
    }

    @Override
    protected void drawValues(Canvas canvas) {
        mBarRenderer.drawValues(canvas, mData.getBarData());
        mLineRenderer.drawValues(canvas, mData.getLineData());
    }

    @Override
    protected void drawHighlighted(Canvas canvas, Highlight[] highlights) {
        for (Highlight h : highlights) {
            if (h == null) {
                continue;
            }
            BarLineScatterCandleBubbleData<?> data = mData.getDataByIndex(h.getDataIndex());
            if (data == null) {
                // a highlight without data index (e.g. built by hand) addresses the union of data sets
                IDataSet set = mData.getDataSetByHighlight(h);
                if (mData.getBarData() != null && mData.getBarData().getDataSets().contains(set)) {
                    mBarRenderer.drawHighlighted(canvas, mData.getBarData(), new Highlight(h.getX(), h.getY(), mData.getBarData().getDataSets().indexOf(set)));
                } else if (mData.getLineData() != null && mData.getLineData().getDataSets().contains(set)) {
                    Highlight lh = new Highlight(h.getX(), h.getY(), mData.getLineData().getDataSets().indexOf(set));
                    mLineRenderer.drawHighlighted(canvas, mData.getLineData(), lh);
                    h.setDraw(lh.getDrawX(), lh.getDrawY());
                }
            } else if (data instanceof BarData) {
                mBarRenderer.drawHighlighted(canvas, (BarData) data, h);
            } else if (data instanceof LineData) {
                mLineRenderer.drawHighlighted(canvas, (LineData) data, h);
            }
        }
    }
}
