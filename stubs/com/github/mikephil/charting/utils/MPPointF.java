// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart:v3.1.0): a 2D point (used as the text anchor of labels and the offset of markers).
package com.github.mikephil.charting.utils;

public class MPPointF {
    public float x;
    public float y;

    public MPPointF() {
    }

    public MPPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public static MPPointF getInstance(float x, float y) {
        return new MPPointF(x, y);
    }

    public static MPPointF getInstance() {
        return new MPPointF();
    }

    public static void recycleInstance(MPPointF instance) {
        // nothing pooled
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
