/*
 * Wires RankConditionFilterView to its inflated layout by looking up the four caption TextViews
 * and the time container by id and assigning them to the target. It then attaches a listener to
 * each of the four tab containers that forwards clicks to target.onClick. Each required lookup
 * throws if the id is missing, and the quoted description names the field or method in the
 * message.
 */
package com.fenveto.module.group.view;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenveto.R;

public class RankConditionFilterView_ViewBinding implements Unbinder {

    /**
     * Hold the four containers that received click listeners.
     */
    public View timeSortView;
    public View rankSortView;
    public View researchInstituteView;
    public View moreView;

    public RankConditionFilterView_ViewBinding(final RankConditionFilterView target, View source) {
        target.tv_time_sort = Utils.findRequiredViewAsType(source, R.id.tv_time_sort, "field 'tv_time_sort'", TextView.class);
        target.tv_rank_sort = Utils.findRequiredViewAsType(source, R.id.tv_rank_sort, "field 'tv_rank_sort'", TextView.class);
        target.tv_research_institute = Utils.findRequiredViewAsType(source, R.id.tv_research_institute, "field 'tv_research_institute'", TextView.class);
        target.tv_more = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tv_more'", TextView.class);

        View view = Utils.findRequiredView(source, R.id.rl_time_sort, "field 'rl_time_sort' and method 'onClick'");
        // The view found as a click source is also cast and stored, so the time container serves
        // as both a field and a click target.
        target.rl_time_sort = Utils.castView(view, R.id.rl_time_sort, "field 'rl_time_sort'", RelativeLayout.class);
        timeSortView = view;
        // DebouncingOnClickListener drops any further click, on any of these tabs, until the main
        // thread has run the re-enable posted by the first, so a fast double tap toggles only
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.rl_rank_sort, "method 'onClick'");
        rankSortView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.rl_research_institute, "method 'onClick'");
        researchInstituteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.rl_more, "method 'onClick'");
        moreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Fields and listeners are left in place; nothing is cleared.
     */
    @Override
    public void unbind() {
        // Nothing to release.
    }
}
