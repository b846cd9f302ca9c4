package com.fenveto.module.group.view;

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
        target.bar_chat_hold = Utils.findRequiredViewAsType(source, 2131296485, "field 'bar_chat_hold'", PieChart.class);
        target.hold_distribution_list = Utils.findRequiredViewAsType(source, 2131297261, "field 'hold_distribution_list'", RecyclerView.class);
        target.tv_max_tip = Utils.findRequiredViewAsType(source, 2131301352, "field 'tv_max_tip'", TextView.class);
        View view = Utils.findRequiredView(source, 2131296809, "method 'clickPositionDetail'");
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
