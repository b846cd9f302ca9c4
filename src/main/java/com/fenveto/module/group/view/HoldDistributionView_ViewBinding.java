/*
 * Binds HoldDistributionView's pie chart, allocation list and tip fields from the source view. It
 * also attaches a debounced listener to the detail label that calls clickPositionDetail. The label
 * has no field on the target, so positionDetailView is the only reference kept to it. Each lookup
 * throws if its view is missing or has the wrong type.
 */
package com.fenveto.module.group.view;

import com.fenveto.R;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.github.mikephil.charting.charts.PieChart;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class HoldDistributionView_ViewBinding implements Unbinder {
    public View positionDetailView;

    public HoldDistributionView_ViewBinding(final HoldDistributionView target, View source) {
        target.bar_chat_hold = Utils.findRequiredViewAsType(source, R.id.bar_chat_hold, "field 'bar_chat_hold'", PieChart.class);
        target.hold_distribution_list = Utils.findRequiredViewAsType(source, R.id.hold_distribution_list, "field 'hold_distribution_list'", RecyclerView.class);
        target.tv_max_tip = Utils.findRequiredViewAsType(source, R.id.tv_max_tip_2, "field 'tv_max_tip'", TextView.class);
        // The description names only the method, because this view is wired to clickPositionDetail
        // but assigned to no target field.
        View view = Utils.findRequiredView(source, R.id.detail_position_tv, "method 'clickPositionDetail'");
        positionDetailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickPositionDetail();
            }
        });
    }
    @Override public void unbind() { }
}
