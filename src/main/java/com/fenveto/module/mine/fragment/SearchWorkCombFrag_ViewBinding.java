/*
 * Looks up the three views that SearchWorkCombFrag marks with @BindView, by id, and assigns them
 * to its public fields. Each lookup must succeed and have the declared type.
 */
package com.fenveto.module.mine.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenveto.R;
import com.fenveto.widget.loadingview.CustomDetailLoadingView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import butterknife.internal.Utils;

public class SearchWorkCombFrag_ViewBinding implements Unbinder {
    /**
     * Fills the target's fields from the inflated source view. ButterKnife.bind in initViews
     * creates this binding from contentView.
     */
    public SearchWorkCombFrag_ViewBinding(SearchWorkCombFrag target, View source) {
        target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.my_resume_refresh_layout, "field 'refresh_layout'", SmartRefreshLayout.class);
        target.list = Utils.findRequiredViewAsType(source, R.id.my_resume_research_recycler_view, "field 'list'", RecyclerView.class);
        target.loading_view = Utils.findRequiredViewAsType(source, R.id.my_resume_loading_view, "field 'loading_view'", CustomDetailLoadingView.class);
    }

    @Override
    public void unbind() {
        // Bound views are not cleared.
    }
}
