/*
 * Binds the fields of AllGoldStockFlag to views found by id in source, and routes clicks on the
 * vote, back and filter views to the fragment's onClick. Each lookup is required and fails with
 * the field or method name when the view is missing or of another type. unbind does nothing, so
 * the fields and listeners stay in place.
 */
package com.fenveto.module.vote;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenveto.R;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class AllGoldStockFlag_ViewBinding implements Unbinder {

    /**
     * The three clicked views are kept here, but the empty unbind never uses them.
     */
    public View viewTvVote;

    public View viewBack;

    public View viewIvFilter;

    public AllGoldStockFlag_ViewBinding(final AllGoldStockFlag target, View source) {
        target.listStock = Utils.findRequiredViewAsType(source, R.id.list_stock, "field 'listStock'", RecyclerView.class);
        // This id resolves from com.fenveto.R rather than com.fenveto.R, and it must exist in the
        // inflated layout.
        target.editText = Utils.findRequiredViewAsType(source, com.fenveto.R.id.edit_query, "field 'editText'", EditText.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);

        // A single lookup serves both the tvVote field and its click listener.
        View tvVoteView = Utils.findRequiredView(source, R.id.tv_vote, "field 'tvVote' and method 'onClick'");
        target.tvVote = Utils.castView(tvVoteView, R.id.tv_vote, "field 'tvVote'", TextView.class);
        viewTvVote = tvVoteView;
        // The debouncing listener drops clicks that arrive before it re-enables itself, so a quick
        // double tap reaches onClick once.
        tvVoteView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });

        // back and iv_filter get no field, only a click listener.
        viewBack = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
        viewBack.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });

        viewIvFilter = Utils.findRequiredView(source, R.id.iv_filter, "method 'onClick'");
        viewIvFilter.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
    }

    @Override
    public void unbind() {

    }
}
