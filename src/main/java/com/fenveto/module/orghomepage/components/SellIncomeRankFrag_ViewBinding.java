/*
 * Binds SellIncomeRankFrag's annotated fields to views found under a given root view and turns its
 * two click-annotated rows into debounced click handlers. Each lookup carries the field name, so a
 * missing or wrongly typed view fails with that name in its message. The two clickable views are
 * also kept in fields.
 */
package com.fenveto.module.orghomepage.components;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenveto.R;

import ezy.ui.layout.LoadingLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SellIncomeRankFrag_ViewBinding implements Unbinder {

    public SellIncomeRankFrag_ViewBinding(final SellIncomeRankFrag target, View view) {
        View view2 = Utils.findRequiredView(view, R.id.ll_select_date, "field 'll_select_date' and method 'onLLSelectDateClicked'");
        target.ll_select_date = Utils.castView(view2, R.id.ll_select_date, "field 'll_select_date'", LinearLayout.class);
        this.llSelectDateView = view2;
        // The debouncing listener drops taps that come in quick succession, then calls the
        // fragment's handler.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onLLSelectDateClicked();
            }
        });
        // Layout ids ending in _2 are bound to fields without that suffix, so the ids and field
        // names differ.
        target.recycler_view_group = Utils.findRequiredViewAsType(view, R.id.recycler_view_group_2, "field 'recycler_view_group'", RecyclerView.class);
        target.tv_game_rule = Utils.findRequiredViewAsType(view, R.id.tv_game_rule, "field 'tv_game_rule'", TextView.class);
        target.ll_head = Utils.findRequiredViewAsType(view, R.id.ll_head, "field 'll_head'", LinearLayout.class);
        target.loading = Utils.findRequiredViewAsType(view, R.id.loading, "field 'loading'", LoadingLayout.class);
        target.industry_select = Utils.findRequiredViewAsType(view, R.id.industry_select_2, "field 'industry_select'", IndustrySelectComponent.class);
        target.tv_month = Utils.findRequiredViewAsType(view, R.id.tv_month_2, "field 'tv_month'", TextView.class);
        target.tv_rate = Utils.findRequiredViewAsType(view, R.id.tv_rate_2, "field 'tv_rate'", TextView.class);
        target.tv_comb_num = Utils.findRequiredViewAsType(view, R.id.tv_comb_num_2, "field 'tv_comb_num'", TextView.class);
        target.tv_operation = Utils.findRequiredViewAsType(view, R.id.tv_operation, "field 'tv_operation'", TextView.class);
        // The same pattern as the date row: the view is cast to the field type, kept, and given a
        // click listener.
        View view3 = Utils.findRequiredView(view, R.id.ll_pool, "field 'll_pool' and method 'gameRuleClicked'");
        target.ll_pool = Utils.castView(view3, R.id.ll_pool, "field 'll_pool'", LinearLayout.class);
        this.llPoolView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.gameRuleClicked();
            }
        });
        target.tv_score_desc = Utils.findRequiredViewAsType(view, R.id.tv_score_desc, "field 'tv_score_desc'", TextView.class);
    }

    /**
     * These fields hold the two views that received click listeners during binding.
     */
    public View llSelectDateView;
    public View llPoolView;
    @Override public void unbind() { }
}
