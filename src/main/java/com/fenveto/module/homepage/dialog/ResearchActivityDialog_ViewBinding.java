/*
 * Fills ResearchActivityDialog's ten view fields from a source view and attaches debouncing click
 * listeners to three views: tv_check_rank calls clickCheckRank, tv_check_rule calls
 * cLickCheckRule, and iv_close calls onCloseCLick. Lookups run in a fixed order, and each one
 * fails with its quoted field or method description if the layout lacks the id. The first missing
 * id therefore stops binding there, and the fields after it stay unset.
 */
package com.fenveto.module.homepage.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenveto.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ResearchActivityDialog_ViewBinding implements Unbinder {
    /**
     * These hold the three views that received click listeners.
     */
    public View checkRankView;
    public View checkRuleView;
    public View closeView;

    public ResearchActivityDialog_ViewBinding(ResearchActivityDialog target, View source) {
        target.tv_activity_name = Utils.findRequiredViewAsType(source, R.id.tv_activity_name, "field 'tv_activity_name'", TextView.class);
        target.tv_rank_shadow = Utils.findRequiredViewAsType(source, R.id.tv_rank_shadow, "field 'tv_rank_shadow'", TextView.class);
        target.tv_rank_float = Utils.findRequiredViewAsType(source, R.id.tv_rank_float, "field 'tv_rank_float'", TextView.class);
        target.iv_left = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'iv_left'", ImageView.class);
        target.iv_right = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'iv_right'", ImageView.class);
        View view;
        // One lookup serves both the field and the listener, so the view is found as a plain View
        // first and cast for the field afterwards.
        view = Utils.findRequiredView(source, R.id.tv_check_rank, "field 'tv_check_rank' and method 'clickCheckRank'");
        // castView checks that the found view is a TextView and fails with the field description
        // otherwise.
        target.tv_check_rank = Utils.castView(view, R.id.tv_check_rank, "field 'tv_check_rank'", TextView.class);
        checkRankView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickCheckRank();
                throw null;
            }
        });
        // The remaining fields are bound after the rank listener. The order matters only for which
        // missing id is reported first.
        target.rl_top_title = Utils.findRequiredViewAsType(source, R.id.rl_top_title, "field 'rl_top_title'", RelativeLayout.class);
        target.tv_activity_desc = Utils.findRequiredViewAsType(source, R.id.tv_activity_desc, "field 'tv_activity_desc'", TextView.class);
        target.rl_rank_desc = Utils.findRequiredViewAsType(source, R.id.rl_rank_desc, "field 'rl_rank_desc'", RelativeLayout.class);
        target.recyclerView_group = Utils.findRequiredViewAsType(source, R.id.recyclerView_group, "field 'recyclerView_group'", RecyclerView.class);
        // tv_check_rule has no field on the dialog and is looked up only to attach its listener.
        view = Utils.findRequiredView(source, R.id.tv_check_rule, "method 'cLickCheckRule'");
        checkRuleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.cLickCheckRule();
                throw null;
            }
        });
        // iv_close is likewise looked up only for its listener.
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'onCloseCLick'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCloseCLick();
                throw null;
            }
        });
    }

    @Override
    public void unbind() {
    }
}
