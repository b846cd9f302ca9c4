// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart:v3.1.0): a 2D point in double precision (chart values).
package com.github.mikephil.charting.utils;

public class MPPointD {
    public double x;
    public double y;

    public MPPointD(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public static MPPointD getInstance(double x, double y) {
        return new MPPointD(x, y);
    }

    public static void recycleInstance(MPPointD instance) {
        // nothing pooled
    }
}
