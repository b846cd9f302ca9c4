/*
 * Binds ScoreListDetailFrag's list, refresh layout, sort area, radio group and sort icon from the
 * source view, and sends clicks on the sort icon to clickSortScore through a debounced listener.
 * unbind clears those fields and that listener and throws if it is called a second time.
 */
package com.fenveto.module.mine.fragment;

import com.fenveto.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenveto.common.ctrl.swiperefreshlayout.SwipeRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ScoreListDetailFrag_ViewBinding implements Unbinder {
    public ScoreListDetailFrag target;
    /**
     * The sort icon view, kept so unbind can remove its click listener.
     */
    public View view2131297933;

    public ScoreListDetailFrag_ViewBinding(ScoreListDetailFrag target, View source) {
        this.target = target;
        target.recycler_view_score_list = Utils.findRequiredViewAsType(source, R.id.recycler_view_score_list,  "field 'recycler_view_score_list'", RecyclerView.class);
        target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout_5,  "field 'refresh_layout'", SwipeRefreshLayout.class);
        target.rl_sort_area = Utils.findRequiredViewAsType(source, R.id.rl_sort_area,  "field 'rl_sort_area'", RelativeLayout.class);
        View view;
        // The sort icon is looked up once and used both for the field, after a checked cast to
        // ImageView, and as the click target; the quoted text names both in any error.
        view = Utils.findRequiredView(source, R.id.iv_sort_score,  "field 'iv_sort_score' and method 'clickSortScore'");
        target.iv_sort_score = Utils.castView(view, R.id.iv_sort_score, "field 'iv_sort_score'", ImageView.class);
        this.view2131297933 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickSortScore();
            }
        });
        target.rg_group_org = Utils.findRequiredViewAsType(source, R.id.rg_group_org_2,  "field 'rg_group_org'", RadioGroup.class);
    }

    @Override
    public void unbind() {
        ScoreListDetailFrag target;
        target = this.target;
        // A null target means the bindings were already cleared by an earlier call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.recycler_view_score_list = null;
        target.refresh_layout = null;
        target.rl_sort_area = null;
        target.iv_sort_score = null;
        target.rg_group_org = null;
        // Removing the listener drops the inner class that captures the fragment.
        this.view2131297933.setOnClickListener(null);
        this.view2131297933 = null;
    }
}
