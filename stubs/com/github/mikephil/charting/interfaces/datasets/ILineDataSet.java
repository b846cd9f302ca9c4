// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart:v3.1.0): marks a line data set.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

public interface ILineDataSet extends IDataSet<Entry> {
}
