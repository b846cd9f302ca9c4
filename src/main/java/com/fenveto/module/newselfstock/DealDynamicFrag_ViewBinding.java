/*
 * Fills DealDynamicFrag's RecyclerView and loading view fields from sourceView by id;
 * findRequiredViewAsType throws if either view is missing or has a different type, and unbind
 * leaves the fields as they are.
 */
package com.fenveto.module.newselfstock;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenveto.R;
import com.fenveto.widget.loadingview.CustomListLoadingView;

/**
 * 视图绑定类，对应ButterKnife
 */
public class DealDynamicFrag_ViewBinding implements Unbinder {
    public DealDynamicFrag_ViewBinding(DealDynamicFrag target, View sourceView) {
        target.recycler_view_group = Utils.findRequiredViewAsType(sourceView, R.id.recycler_view_group, "field 'recycler_view_group'", RecyclerView.class);
        target.loading_view = Utils.findRequiredViewAsType(sourceView, R.id.loading_view, "field 'loading_view'", CustomListLoadingView.class);
    }
    @Override public void unbind() { }
}
