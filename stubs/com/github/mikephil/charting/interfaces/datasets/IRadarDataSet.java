// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart:v3.1.0): marks a radar data set.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.RadarEntry;

public interface IRadarDataSet extends IDataSet<RadarEntry> {
}
