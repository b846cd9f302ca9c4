/*
 * Connects a HomeCombRankView to its inflated layout. The constructor looks up each required child
 * by id, casts it to the expected type and stores it in the target's field. Four tab views forward
 * clicks to target.onClick, which tells them apart by view id, and one view forwards to
 * target.onClickMore. The clickable views are kept in fields, and unbind leaves every reference
 * and listener in place.
 */
package com.fenveto.module.homepage.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenveto.R;
import com.fenveto.widget.loadingview.CustomDetailLoadingView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * 描述:tab精选组合
 */

public class HomeCombRankView_ViewBinding implements Unbinder {
    /**
     * References to the clickable views whose listeners are set in the constructor.
     */
    public View yieldTabView;
    public View riskTabView;
    public View hotTabView;
    public View newTabView;
    public View moreView;

    /**
     * Utils.findRequiredView and findRequiredViewAsType throw when the id is absent from source or
     * the view has another type; the description string names the field or method in that error.
     */
    public HomeCombRankView_ViewBinding(final HomeCombRankView target, View source) {
        target.loading_view = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loading_view'", CustomDetailLoadingView.class);
        target.tv_rank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'tv_rank'", TextView.class);
        target.iv_arrow_rank = Utils.findRequiredViewAsType(source, R.id.iv_arrow_rank, "field 'iv_arrow_rank'", ImageView.class);
        target.tv_steady = Utils.findRequiredViewAsType(source, R.id.tv_steady, "field 'tv_steady'", TextView.class);
        target.iv_arrow_steady = Utils.findRequiredViewAsType(source, R.id.iv_arrow_steady, "field 'iv_arrow_steady'", ImageView.class);
        target.tv_hot = Utils.findRequiredViewAsType(source, R.id.tv_hot, "field 'tv_hot'", TextView.class);
        target.iv_arrow_hot = Utils.findRequiredViewAsType(source, R.id.iv_arrow_hot, "field 'iv_arrow_hot'", ImageView.class);
        target.tv_new = Utils.findRequiredViewAsType(source, R.id.tv_new, "field 'tv_new'", TextView.class);
        target.iv_arrow_new = Utils.findRequiredViewAsType(source, R.id.iv_arrow_new, "field 'iv_arrow_new'", ImageView.class);
        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
        yieldTabView = Utils.findRequiredView(source, R.id.tab_yield, "method 'onClick'");
        // Debounced listeners drop a rapid repeat tap, so one tap cannot start two tab switches
        // back to back.
        yieldTabView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        riskTabView = Utils.findRequiredView(source, R.id.tab_risk, "method 'onClick'");
        riskTabView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        hotTabView = Utils.findRequiredView(source, R.id.tab_hot, "method 'onClick'");
        hotTabView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        newTabView = Utils.findRequiredView(source, R.id.tab_new, "method 'onClick'");
        newTabView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The "more" view goes to onClickMore, which applies its own login and permission checks.
        moreView = Utils.findRequiredView(source, R.id.more, "method 'onClickMore'");
        moreView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickMore(v);
            }
        });
    }

    /**
     * Clears nothing: the target's fields and the click listeners stay set after unbind.
     */
    public void unbind() {
    }
}
