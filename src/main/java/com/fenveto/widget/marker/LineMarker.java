package com.fenveto.widget.marker;

import android.content.Context;

import com.fenveto.R;
import com.github.mikephil.charting.components.MarkerView;

/** Marker of StockLineChat: the vertical line through the highlighted point. */
public class LineMarker extends MarkerView {

    public LineMarker(Context context) {
        this(context, R.layout.layout_marker_line);
    }

    public LineMarker(Context context, int layoutResource) {
        super(context, layoutResource);
    }
}
