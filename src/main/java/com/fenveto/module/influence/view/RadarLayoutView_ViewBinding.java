/*
 * Looks up the required view radar_chart_view_2 under the source view as a RadarChartView and
 * stores it in RadarLayoutView's chart field for ButterKnife.bind.
 */
package com.fenveto.module.influence.view;

import com.fenveto.R;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class RadarLayoutView_ViewBinding implements Unbinder {
    public RadarLayoutView_ViewBinding(RadarLayoutView target, View source) {
        target.radar_chart_view = Utils.findRequiredViewAsType(source, R.id.radar_chart_view_2, "field 'radar_chart_view'", RadarChartView.class);
    }

    @Override
    public void unbind() {
        // Nothing is released here.
    }
}
