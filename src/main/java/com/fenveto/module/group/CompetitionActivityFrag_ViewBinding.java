/*
 * Looks up the refresh layout, loading view and activity list inside the given source view by id
 * and assigns them to CompetitionActivityFrag's fields when ButterKnife.bind runs in its
 * initViews. Each lookup fails if the id is missing or the view has another type, so the layout
 * must contain all three.
 */
package com.fenveto.module.group;

import com.fenveto.R;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenveto.widget.loadingview.CustomDetailLoadingView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import butterknife.internal.Utils;

public class CompetitionActivityFrag_ViewBinding implements Unbinder {
    public CompetitionActivityFrag_ViewBinding(CompetitionActivityFrag target, View source) {
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout_5, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.loading_view = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loading_view'", CustomDetailLoadingView.class);
        target.list_activity = Utils.findRequiredViewAsType(source, R.id.list_activity, "field 'list_activity'", RecyclerView.class);
    }
    @Override public void unbind() { }
}
