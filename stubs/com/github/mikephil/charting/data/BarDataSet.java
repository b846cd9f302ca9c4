// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart:v3.1.0): a set of bars.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

/**
 * Bar data set with shadow colour, highlight alpha and a black highlight colour.
 */
public class BarDataSet extends BarLineScatterCandleBubbleDataSet<BarEntry> implements IBarDataSet {
    private int mBarShadowColor = Color.rgb(215, 215, 215);
    private int mHighLightAlpha = 120;

    public BarDataSet(List<BarEntry> entries, String label) {
        super(entries, label);
        mHighLightColor = Color.BLACK;
    }

    public void setBarShadowColor(int color) {
        mBarShadowColor = color;
    }

    public int getBarShadowColor() {
        return mBarShadowColor;
    }

    public void setHighLightAlpha(int alpha) {
        mHighLightAlpha = alpha;
    }

    public int getHighLightAlpha() {
        return mHighLightAlpha;
    }
}
