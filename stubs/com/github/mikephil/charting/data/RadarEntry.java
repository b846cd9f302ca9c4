// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart:v3.1.0): one vertex value of a radar data set.
package com.github.mikephil.charting.data;

public class RadarEntry extends Entry {
    public RadarEntry(float value) {
        super(0f, value);
    }

    public RadarEntry(float value, Object data) {
        super(0f, value, data);
    }

    public float getValue() {
        return getY();
    }
}
