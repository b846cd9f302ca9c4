/*
 * Binds the fragment's six views by id into its public fields when ButterKnife.bind runs in
 * initViews. Each lookup uses ButterKnife's required-view helper, which throws when a view is
 * missing or has another type.
 */
package com.fenveto.module.group;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenveto.R;
import com.fenveto.module.group.view.RankConditionFilterView;
import com.fenveto.module.group.view.RankSortFilterView;
import com.fenveto.widget.loadingview.CustomDetailLoadingView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class CombRankOneListFrag_ViewBinding implements Unbinder {
    public CombRankOneListFrag_ViewBinding(final CombRankOneListFrag target, View source) {
        target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", SmartRefreshLayout.class);
        target.list_content = Utils.findRequiredViewAsType(source, R.id.list_content, "field 'list_content'", RecyclerView.class);
        target.list_filter = Utils.findRequiredViewAsType(source, R.id.list_filter, "field 'list_filter'", RecyclerView.class);
        target.view_rank_condition_filter = Utils.findRequiredViewAsType(source, R.id.view_rank_condition_filter,
            "field 'view_rank_condition_filter'", RankConditionFilterView.class);
        target.view_rank_filter = Utils.findRequiredViewAsType(source, R.id.view_rank_filter,
            "field 'view_rank_filter'", RankSortFilterView.class);
        target.loading_view = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loading_view'", CustomDetailLoadingView.class);
    }

    @Override
    public void unbind() {
    }

}
