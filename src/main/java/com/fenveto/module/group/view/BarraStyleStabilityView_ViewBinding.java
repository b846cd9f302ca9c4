/*
 * Connects BarraStyleStabilityView's fields and click handler to views found by id in the given
 * source view. The constructor looks up each required view, casts it to the field's type and
 * assigns it to the target. Each of the three tab views gets a DebouncingOnClickListener that
 * forwards to the target's onClick. The tab views are kept in fields; unbind does nothing, so the
 * target keeps its references.
 */
package com.fenveto.module.group.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.github.mikephil.charting.charts.RadarChart;
import com.fenveto.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BarraStyleStabilityView_ViewBinding implements Unbinder {

    public View excessView;
    public View exposeView;
    public View riskView;

    public BarraStyleStabilityView_ViewBinding(BarraStyleStabilityView target, View source) {
        // Each lookup fails with an exception naming the field from the description string if the
        // view is missing or of another type.
        target.radar_chart_view = Utils.findRequiredViewAsType(source, R.id.radar_chart_view, "field 'radar_chart_view'", RadarChart.class);
        target.ll_data_head = Utils.findRequiredViewAsType(source, R.id.ll_data_head, "field 'll_data_head'", LinearLayout.class);
        View view;
        // One local view variable is reused for each tab: it is found, cast into the target field,
        // kept and wired before the next lookup.
        view = Utils.findRequiredView(source, R.id.tv_excess, "field 'tv_excess' and method 'onClick'");
        target.tv_excess = Utils.castView(view, R.id.tv_excess, "field 'tv_excess'", TextView.class);
        excessView = view;
        // The debouncing listener keeps rapid repeat taps from each reaching onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_expose, "field 'tv_expose' and method 'onClick'");
        target.tv_expose = Utils.castView(view, R.id.tv_expose, "field 'tv_expose'", TextView.class);
        exposeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_risk, "field 'tv_risk' and method 'onClick'");
        target.tv_risk = Utils.castView(view, R.id.tv_risk, "field 'tv_risk'", TextView.class);
        riskView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.tv_start_time = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tv_start_time'", TextView.class);
        target.tv_middle_time = Utils.findRequiredViewAsType(source, R.id.tv_middle_time, "field 'tv_middle_time'", TextView.class);
        target.tv_end_time = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tv_end_time'", TextView.class);
        target.rl_no_data = Utils.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rl_no_data'", RelativeLayout.class);
    }

    /**
     * Nothing is cleared: the listeners stay set and the target's fields keep their views after
     * unbinding.
     */
    @Override
    public void unbind() {
    }
}
