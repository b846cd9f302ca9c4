/*
 * Connects RankTypeView's five view fields to views found by ID, and routes clicks on tv_more_rank
 * to onMoreClick through a debouncing listener. unbind removes only that click listener; the view
 * fields stay assigned.
 */
package com.fenveto.module.group.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenveto.R;

import butterknife.internal.DebouncingOnClickListener;

public class RankTypeView_ViewBinding implements Unbinder {

    public RankTypeView_ViewBinding(final RankTypeView target, View view) {
        // findRequiredViewAsType throws if the ID is missing from the layout or has a different
        // view type, so these fields are never left null after binding.
        target.list_tab = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.list_tab, "field 'list_tab'", RecyclerView.class);
        target.list_comb = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.list_comb, "field 'list_comb'", RecyclerView.class);
        target.iv_type = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.iv_type, "field 'iv_type'", ImageView.class);
        target.bg_rank = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.bg_rank, "field 'bg_rank'", ImageView.class);
        target.tv_desc_rank = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.tv_desc_rank, "field 'tv_desc_rank'", TextView.class);

        View view1 = butterknife.internal.Utils.findRequiredView(view, R.id.tv_more_rank, "method 'onMoreClick'");
        this.moreView = view1;
        // DebouncingOnClickListener ignores extra clicks that arrive right after one has been
        // handled, so a quick double tap opens the list only once.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMoreClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        if (moreView != null) {
            moreView.setOnClickListener(null);
            moreView = null;
        }
    }

    public View moreView;
}
