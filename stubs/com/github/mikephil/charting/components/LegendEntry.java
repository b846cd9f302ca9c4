// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart:v3.1.0): one legend row: label and colour.
package com.github.mikephil.charting.components;

public class LegendEntry {
    public String label;
    public int formColor;

    public LegendEntry() {
    }

    public LegendEntry(String label, int formColor) {
        this.label = label;
        this.formColor = formColor;
    }
}
