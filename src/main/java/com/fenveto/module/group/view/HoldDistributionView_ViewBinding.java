package com.fenveto.module.group.view;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.github.mikephil.charting.charts.PieChart;

import i.b.b;
import i.b.c;

public class HoldDistributionView_ViewBinding implements Unbinder {
    public View positionDetailView;

    public HoldDistributionView_ViewBinding(final HoldDistributionView target, View source) {
        target.bar_chat_hold = c.d(source, 2131296485, "field 'bar_chat_hold'", PieChart.class);
        target.hold_distribution_list = c.d(source, 2131297261, "field 'hold_distribution_list'", RecyclerView.class);
        target.tv_max_tip = c.d(source, 2131301352, "field 'tv_max_tip'", TextView.class);
        View view = c.c(source, 2131296809, "method 'clickPositionDetail'");
        positionDetailView = view;
        view.setOnClickListener(new b() {
            @Override
            public void a(View view) {
                target.clickPositionDetail();
            }
        });
    }
}
