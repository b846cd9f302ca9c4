package com.fenveto.module.community_module.frag;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenveto.R;
import com.fenveto.widget.loadingview.CustomListLoadingView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import i.b.c;

public class ViewPointListFrag_ViewBinding implements Unbinder {
    public ViewPointListFrag_ViewBinding(ViewPointListFrag target, View source) {
        target.custom_recycler_view = c.d(source, R.id.custom_recycler_view, "field 'custom_recycler_view'", RecyclerView.class);
        target.refresh_layout = c.d(source, R.id.refresh_layout, "field 'refresh_layout'", SmartRefreshLayout.class);
        target.loading_view = c.d(source, R.id.loading_view, "field 'loading_view'", CustomListLoadingView.class);
    }
}
