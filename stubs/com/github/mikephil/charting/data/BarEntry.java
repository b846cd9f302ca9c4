// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart:v3.1.0): one bar (x, height) of a bar data set.
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {
    public BarEntry(float x, float y) {
        super(x, y);
    }

    public BarEntry(float x, float y, Object data) {
        super(x, y, data);
    }
}
