// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart:v3.1.0): marks a pie data set.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.PieEntry;

public interface IPieDataSet extends IDataSet<PieEntry> {
}
