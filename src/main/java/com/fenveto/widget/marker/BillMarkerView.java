/*
 * The chart calls refreshContent for each highlighted entry; it writes the entry's Y value with
 * two decimals into the inflated layout, then lets MarkerView lay out the view.
 */
package com.fenveto.widget.marker;

import android.content.Context;
import android.widget.TextView;

import com.fenveto.R;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

/** Marker of StockLineChat that shows the highlighted value in a small bill above the point. */
public class BillMarkerView extends MarkerView {
    public TextView valueText;

    public BillMarkerView(Context context) {
        this(context, R.layout.layout_marker_bill);
    }

    public BillMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        // Null if the layout has no such id; refreshContent then leaves the text alone.
        valueText = findViewById(R.id.tv_marker_value);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        if (valueText != null && e != null) {
            // 3.14159 shows as "3.14", with the decimal mark of the default locale.
            valueText.setText(String.format("%.2f", e.getY()));
        }
        // Called after the text is set, so the marker is measured with the new value.
        super.refreshContent(e, highlight);
    }
}
