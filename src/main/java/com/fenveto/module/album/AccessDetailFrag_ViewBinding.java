/*
 * Binds the RecyclerView and the SmartRefreshLayout of AccessDetailFrag's layout to its fields,
 * failing with the quoted field name if either id is missing. unbind does nothing, so the fields
 * keep their views.
 */
package com.fenveto.module.album;

import com.fenveto.R;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import butterknife.internal.Utils;

public class AccessDetailFrag_ViewBinding implements Unbinder {
    public AccessDetailFrag_ViewBinding(AccessDetailFrag target, View source) {
        target.list_data = Utils.findRequiredViewAsType(source, R.id.list_data, "field 'list_data'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override public void unbind() { }
}
