/*
 * Binds GroupCombListFrag's list_group RecyclerView and its smart_refresh_layout refresh container
 * from the given root view. Each lookup is required: it fails with the quoted field name in its
 * message when the id is absent or the view has another type.
 */
package com.fenveto.module.belsavan.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenveto.R;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class GroupCombListFrag_ViewBinding implements Unbinder {
    public GroupCombListFrag_ViewBinding(GroupCombListFrag GroupCombListFrag, View view) {
        GroupCombListFrag.list_group = Utils.findRequiredViewAsType(view, R.id.list_group, "field 'list_group'", RecyclerView.class);
        GroupCombListFrag.refreshLayout = Utils.findRequiredViewAsType(view, R.id.smart_refresh_layout, "field 'refreshLayout'", RefreshLayout.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
    }
}
