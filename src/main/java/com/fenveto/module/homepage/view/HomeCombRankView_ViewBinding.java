package com.fenveto.module.homepage.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenveto.R;
import com.fenveto.widget.loadingview.CustomDetailLoadingView;

import viewbind.support.ClickListener;
import viewbind.support.ViewFinder;

/**
 * 描述:tab精选组合
 */

public class HomeCombRankView_ViewBinding implements Unbinder {
    /**
     * Kept so the click listeners below stay attached. unbind does nothing, so these references
     * and listeners live as long as the binding.
     */
    public View yieldTabView;
    public View riskTabView;
    public View hotTabView;
    public View newTabView;
    public View moreView;

    public HomeCombRankView_ViewBinding(final HomeCombRankView target, View source) {
        // Fills the target's view fields directly. Each id must exist in
        // home_comb_rank_view_layout for the lookup to succeed.
        target.loading_view = ViewFinder.findViewAsType(source, R.id.loading_view, "field 'loading_view'", CustomDetailLoadingView.class);
        target.tv_rank = ViewFinder.findViewAsType(source, R.id.tv_rank, "field 'tv_rank'", TextView.class);
        target.iv_arrow_rank = ViewFinder.findViewAsType(source, R.id.iv_arrow_rank, "field 'iv_arrow_rank'", ImageView.class);
        target.tv_steady = ViewFinder.findViewAsType(source, R.id.tv_steady, "field 'tv_steady'", TextView.class);
        target.iv_arrow_steady = ViewFinder.findViewAsType(source, R.id.iv_arrow_steady, "field 'iv_arrow_steady'", ImageView.class);
        target.tv_hot = ViewFinder.findViewAsType(source, R.id.tv_hot, "field 'tv_hot'", TextView.class);
        target.iv_arrow_hot = ViewFinder.findViewAsType(source, R.id.iv_arrow_hot, "field 'iv_arrow_hot'", ImageView.class);
        target.tv_new = ViewFinder.findViewAsType(source, R.id.tv_new, "field 'tv_new'", TextView.class);
        target.iv_arrow_new = ViewFinder.findViewAsType(source, R.id.iv_arrow_new, "field 'iv_arrow_new'", ImageView.class);
        target.list = ViewFinder.findViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
        // All four tab views route to the same onClick, which tells them apart by view id.
        yieldTabView = ViewFinder.findView(source, R.id.tab_yield, "method 'onClick'");
        yieldTabView.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {
                target.onClick(v);
            }
        });
        riskTabView = ViewFinder.findView(source, R.id.tab_risk, "method 'onClick'");
        riskTabView.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {
                target.onClick(v);
            }
        });
        hotTabView = ViewFinder.findView(source, R.id.tab_hot, "method 'onClick'");
        hotTabView.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {
                target.onClick(v);
            }
        });
        newTabView = ViewFinder.findView(source, R.id.tab_new, "method 'onClick'");
        newTabView.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {
                target.onClick(v);
            }
        });
        // The "more" view routes to onClickMore, which has its own login and permission gate.
        moreView = ViewFinder.findView(source, R.id.more, "method 'onClickMore'");
        moreView.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {
                target.onClickMore(v);
            }
        });
    }

    /**
     * Leaves fields and listeners in place.
     */
    public void unbind() {
    }
}
