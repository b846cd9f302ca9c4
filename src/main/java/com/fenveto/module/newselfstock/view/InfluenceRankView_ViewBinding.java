/*
 * Connects InfluenceRankView's fields to views in the inflated layout and sends taps on
 * tv_check_influence to clickCheckInfluence. The constructor looks up each view by id under the
 * given root. The Utils.findRequired helpers throw if a view is missing or has another type, so
 * the layout must contain all six ids. Only the click view is kept, so that unbind can detach its
 * listener.
 */
package com.fenveto.module.newselfstock.view;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenveto.R;

public class InfluenceRankView_ViewBinding implements Unbinder {
    public View checkInfluenceView;

    public InfluenceRankView_ViewBinding(final InfluenceRankView target, View view) {
        target.rank_list = Utils.findRequiredViewAsType(view, R.id.rank_list, "field 'rank_list'", RecyclerView.class);
        target.rl_influence = Utils.findRequiredViewAsType(view, R.id.rl_influence, "field 'rl_influence'", RelativeLayout.class);
        target.tv_user_influence = Utils.findRequiredViewAsType(view, R.id.tv_user_influence, "field 'tv_user_influence'", TextView.class);
        target.tv_user_rank = Utils.findRequiredViewAsType(view, R.id.tv_user_rank, "field 'tv_user_rank'", TextView.class);
        // One lookup serves both as the bound field and as the source of clicks.
        View view2 = Utils.findRequiredView(view, R.id.tv_check_influence, "field 'tv_check_influence' and method 'clickCheckInfluence'");
        target.tv_check_influence = Utils.castView(view2,R.id.tv_check_influence, "field 'tv_check_influence'", TextView.class);
        checkInfluenceView = view2;
        // DebouncingOnClickListener drops further clicks until the main thread re-enables it, so a
        // quick double tap triggers clickCheckInfluence once.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickCheckInfluence();
            }
        });
        target.tv_no_data = Utils.findRequiredViewAsType(view, R.id.tv_no_data, "field 'tv_no_data'", TextView.class);
        target.loading = Utils.findRequiredViewAsType(view, com.fenveto.R.id.loading, "field 'loading'", ContentLoadingProgressBar.class);
    }

    /**
     * Removes the click listener and drops the kept view reference; the target's fields are left
     * as they are.
     */
    public void unbind() {

        checkInfluenceView.setOnClickListener(null);
        checkInfluenceView = null;
    }
}
