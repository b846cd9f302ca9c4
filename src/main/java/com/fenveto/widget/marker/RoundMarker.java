package com.fenveto.widget.marker;

import android.content.Context;

import com.fenveto.R;
import com.github.mikephil.charting.components.MarkerView;

/** Marker of StockLineChat: the dot drawn on the highlighted point. */
public class RoundMarker extends MarkerView {

    public RoundMarker(Context context) {
        this(context, R.layout.layout_marker_round);
    }

    public RoundMarker(Context context, int layoutResource) {
        super(context, layoutResource);
    }
}
