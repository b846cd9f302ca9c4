/*
 * Looks up the recycler view, loading view and refresh layout by id in source and assigns them to
 * the OrgHomeGroupTabFrag fields; nothing else is bound.
 */
package com.fenveto.module.orghomepage;

import com.fenveto.R;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenveto.widget.loadingview.CustomListLoadingView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import butterknife.internal.Utils;

public class OrgHomeGroupTabFrag_ViewBinding implements Unbinder {
    public OrgHomeGroupTabFrag_ViewBinding(OrgHomeGroupTabFrag target, View source) {
        target.custom_recycler_view = Utils.findRequiredViewAsType(source, R.id.custom_recycler_view, "field 'custom_recycler_view'", RecyclerView.class);
        target.loading_view = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loading_view'", CustomListLoadingView.class);
        target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout_5, "field 'refresh_layout'", SmartRefreshLayout.class);
    }

    /**
     * No listeners are attached by this binding, so nothing is cleared here, and the target keeps
     * its three view references.
     */
    @Override
    public void unbind() {
    }
}
