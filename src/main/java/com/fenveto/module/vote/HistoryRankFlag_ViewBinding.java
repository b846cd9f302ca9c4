/*
 * Finds HistoryRankFlag's views in the inflated layout and assigns them to its fields. It also
 * routes clicks on two views to the fragment's onClick. All of this happens in the constructor,
 * each click goes through a debouncing listener, and the clickable views are kept in fields.
 */
package com.fenveto.module.vote;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenveto.R;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class HistoryRankFlag_ViewBinding implements Unbinder {
    public View llDataView;
    public View backButtonView;

    public HistoryRankFlag_ViewBinding(final HistoryRankFlag target, View source) {
        target.rankInfo = Utils.findRequiredViewAsType(source, R.id.rank_info, "field 'rankInfo'", LinearLayout.class);
        // One lookup serves both the llData field and the click handler, so both refer to the same
        // view.
        View dataButton = Utils.findRequiredView(source, R.id.ll_data, "field 'llData' and method 'onClick'");
        target.llData = Utils.castView(dataButton, R.id.ll_data, "field 'llData'", LinearLayout.class);
        llDataView = dataButton;
        // The debouncing listener ignores further clicks until the current one has been handled.
        dataButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.listHistoryVote = Utils.findRequiredViewAsType(source, R.id.list_history_vote, "field 'listHistoryVote'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
        // Only a click handler is attached here; no field of the target receives this view.
        View backButton = Utils.findRequiredView(source, R.id.back_button, "method 'onClick'");
        backButtonView = backButton;
        backButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }
    @Override public void unbind() { }
}
