/*
 * Looks up the fragment's three required views by id in the inflated layout and stores them in its
 * public fields; ButterKnife.bind finds this class by the target's name plus _ViewBinding.
 */
package com.fenveto.module.mine.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenveto.R;
import com.fenveto.widget.loadingview.CustomDetailLoadingView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import butterknife.internal.Utils;

public class SearchWorkReportFrag_ViewBinding implements Unbinder {
    /**
     * Each lookup throws through the ButterKnife helper when the id is missing or the view has
     * another type.
     */
    public SearchWorkReportFrag_ViewBinding(final SearchWorkReportFrag target, View source) {
        target.refresh_layout = Utils
                .findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'",
                        SmartRefreshLayout.class);
        target.list = Utils
                .findRequiredViewAsType(source, R.id.list, "field 'list'",
                        RecyclerView.class);
        target.loading_view = Utils
                .findRequiredViewAsType(source, R.id.loading_view, "field 'loading_view'",
                        CustomDetailLoadingView.class);
    }

    // Bound views are left on the target.
    @Override
    public void unbind() {
    }
}
