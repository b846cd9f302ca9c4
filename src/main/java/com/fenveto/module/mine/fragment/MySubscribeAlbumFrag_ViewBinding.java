/*
 * Binds MySubscribeAlbumFrag's refreshLayout and list_album by id from the source view.
 * ButterKnife's required lookup throws if either view is missing or has another type. unbind
 * clears nothing, so the fields keep their views.
 */
package com.fenveto.module.mine.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenveto.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MySubscribeAlbumFrag_ViewBinding implements Unbinder {
    public MySubscribeAlbumFrag_ViewBinding(MySubscribeAlbumFrag target, View source) {
        target.refreshLayout = butterknife.internal.Utils.findRequiredViewAsType(source,R.id.refresh_layout,"field 'refreshLayout'", SmartRefreshLayout.class);
        target.list_album = butterknife.internal.Utils.findRequiredViewAsType(source,R.id.list_album,"field 'list_album'", RecyclerView.class);
    }
    @Override public void unbind() { }
}
