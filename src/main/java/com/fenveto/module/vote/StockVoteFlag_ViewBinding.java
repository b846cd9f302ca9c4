/*
 * Wires StockVoteFlag's views and clicks by hand. Each bound field is looked up in the source view
 * by id and cast to its type. Five header buttons (back, rule, all stocks, vote data, share) are
 * routed to the page's single onClick(View). The required-view lookups fail outright when an id is
 * missing from the layout instead of leaving a field null. Each listener is a ButterKnife
 * debouncing wrapper, which drops a second tap arriving before the first has been handled.
 */
package com.fenveto.module.vote;

import com.fenveto.R;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import ezy.ui.layout.LoadingLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class StockVoteFlag_ViewBinding implements Unbinder {
    /**
     * Each clickable view is kept in a field after its listener is set.
     */
    public View backView;
    public View ruleView;
    public View allStockView;
    public View voteDataView;
    public View shareView;

    public StockVoteFlag_ViewBinding(final StockVoteFlag target, View source) {
        target.listStock = Utils.findRequiredViewAsType(source, R.id.listStock, "field 'listStock'", RecyclerView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
        target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loadingLayout, "field 'loadingLayout'", LoadingLayout.class);
        target.tvTimeType = Utils.findRequiredViewAsType(source, R.id.tvTimeType, "field 'tvTimeType'", TextView.class);
        target.tvYear = Utils.findRequiredViewAsType(source, R.id.tvYear, "field 'tvYear'", TextView.class);
        target.tvActivityCount = Utils.findRequiredViewAsType(source, R.id.tvActivityCount, "field 'tvActivityCount'", TextView.class);
        target.rlAllStock = Utils.findRequiredViewAsType(source, R.id.rlAllStock, "field 'rlAllStock'", RelativeLayout.class);
        target.flVote = Utils.findRequiredViewAsType(source, R.id.flVote, "field 'flVote'", FrameLayout.class);
        backView = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
        backView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        ruleView = Utils.findRequiredView(source, R.id.tvRule, "method 'onClick'");
        ruleView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        allStockView = Utils.findRequiredView(source, R.id.llAllStock, "method 'onClick'");
        allStockView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // flVote2 is the id onClick uses for the vote-data check; the flVote field bound above is
        // a separate view.
        voteDataView = Utils.findRequiredView(source, R.id.flVote2, "method 'onClick'");
        voteDataView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        shareView = Utils.findRequiredView(source, R.id.ivShare, "method 'onClick'");
        shareView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }
    /**
     * Nothing is released here; the fields and listeners stay set.
     */
    @Override public void unbind() { }
}
